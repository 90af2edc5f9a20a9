/* Stand-in for the host platform: a completion that returns a value on success. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class ReturnValueCompletion<T> extends AbstractCompletion {
    public ReturnValueCompletion(AsyncBackup... backups) {
        super(backups);
    }

    public ReturnValueCompletion(AsyncBackup one, AsyncBackup[] others) {
        super(one, others);
    }

    public abstract void success(T returnValue);

    public abstract void fail(ErrorCode errorCode);
}
