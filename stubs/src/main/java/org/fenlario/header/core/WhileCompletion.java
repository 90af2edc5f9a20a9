/* Stand-in for the host platform: handed to each step of a While loop; done() ends the step, allDone() ends the loop. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class WhileCompletion extends NoErrorCompletion {
    public WhileCompletion(AsyncBackup... backups) {
        super(backups);
    }

    public WhileCompletion(AsyncBackup one, AsyncBackup[] others) {
        super(one, others);
    }

    public abstract void allDone();

    public abstract void addError(ErrorCode error);
}
