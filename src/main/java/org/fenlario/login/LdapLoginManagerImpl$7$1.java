/*
 * Completion for one step of a loop that updates virtual IDs. Success and failure both end the
 * step by calling done on the loop's WhileCompletion, so a failed update is treated like a
 * finished one, and the failure itself is only logged as a warning with its details. Each callback
 * passes through thread-context, async-backup and completion-single-call advice before reaching
 * its static body.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class LdapLoginManagerImpl$7$1 extends Completion {

    final LdapLoginManagerImpl$7 parent;
    /**
     * Loop handle that both outcomes signal through done.
     */
    private final WhileCompletion whileCompletion;

    LdapLoginManagerImpl$7$1(LdapLoginManagerImpl$7 parent, AsyncBackup backup, AsyncBackup[] backups, final WhileCompletion whileCompletion) {
        super(backup, backups);

        this.parent = parent;
        this.whileCompletion = whileCompletion;

        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);

    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        // The closure holds only this, because success has no argument to carry.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new LdapLoginManagerImpl$7$1$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new LdapLoginManagerImpl$7$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$7$1 self) {
        self.whileCompletion.done();
    }

    static final void success_aroundBody2(final LdapLoginManagerImpl$7$1 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self, new LdapLoginManagerImpl$7$1$AjcClosure1(new Object[]{self}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$7$1 self, ErrorCode errorCode) {
        // Uses the manager's static logger. errorCode must be non-null here because getDetails is
        // called on it.
        LdapLoginManagerImpl.logger.warn("skip updating virtual ID: " + errorCode.getDetails());
        // done is signalled rather than any failure, so the loop sees this item as complete.
        self.whileCompletion.done();
    }

    static final void fail_aroundBody6(final LdapLoginManagerImpl$7$1 self, final ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self, new LdapLoginManagerImpl$7$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
