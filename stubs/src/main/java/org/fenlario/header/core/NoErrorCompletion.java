/* Stand-in for the host platform: a completion that can only finish. */
package org.fenlario.header.core;

public abstract class NoErrorCompletion extends AbstractCompletion {
    public NoErrorCompletion(AsyncBackup... backups) {
        super(backups);
    }

    public NoErrorCompletion(AsyncBackup one, AsyncBackup[] others) {
        super(one, others);
    }

    public abstract void done();
}
