/* Stand-in for the host platform: a completion with success or failure. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class Completion extends AbstractCompletion {
    public Completion(AsyncBackup... backups) {
        super(backups);
    }

    public Completion(AsyncBackup one, AsyncBackup[] others) {
        super(one, others);
    }

    public abstract void success();

    public abstract void fail(ErrorCode errorCode);
}
