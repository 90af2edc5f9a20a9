/*
 * Completion that keeps a while-loop going whatever the outcome. Success and failure both call
 * done on the wrapped WhileCompletion. A failure first logs a warning with the error details, so
 * one failed virtual-ID update never stops the loop.
 */
package org.fenlario.login;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class LdapLoginManagerImpl$1$2 extends Completion {
    final LdapLoginManagerImpl$1 flow;
    private final WhileCompletion whileCompletion;
    
    LdapLoginManagerImpl$1$2(LdapLoginManagerImpl$1 flow, AsyncBackup backup, AsyncBackup[] backups,
            WhileCompletion whileCompletion) {
        super(backup, backups);
        this.flow = flow;
        this.whileCompletion = whileCompletion;
    }
    @Override
    public void success() {
        whileCompletion.done();
    }
    
    @Override
    public void fail(ErrorCode errorCode) {
        LdapLoginManagerImpl.logger.warn(String.format("skip updating virtual ID: %s", errorCode.getDetails()));
        whileCompletion.done();
    }
}
