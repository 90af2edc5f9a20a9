/* Stand-in for the host platform: handed to the handler of one page of a paginated query; done() asks for the next page. */
package org.fenlario.header.core;

public abstract class PaginateCompletion extends NoErrorCompletion {
    public PaginateCompletion(AsyncBackup... backups) {
        super(backups);
    }

    public PaginateCompletion(AsyncBackup one, AsyncBackup[] others) {
        super(one, others);
    }

    public abstract void allDone();
}
