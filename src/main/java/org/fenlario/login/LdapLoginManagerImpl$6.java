/*
 * Turns a virtual ID UUID result into login session info for an outer completion. Each callback
 * runs in layers. Thread-context advice comes first, then async-backup advice around a closure
 * whose static body wraps a second closure in completion-single-call advice, and only the
 * innermost body touches the outer completion. On success the UUID is converted through
 * LoginIAM2VirtualIDSessionHelper. On failure the error code is forwarded unchanged.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.iam2.LoginIAM2VirtualIDSessionHelper;

class LdapLoginManagerImpl$6 extends ReturnValueCompletion<String> {

    final LdapLoginManagerImpl ldapLoginManager;
    /**
     * Raw-typed outer completion that receives either the session info or the error code.
     */
    private final ReturnValueCompletion completion;

    LdapLoginManagerImpl$6(final LdapLoginManagerImpl ldapLoginManager, AsyncBackup backup, AsyncBackup[] backups, final ReturnValueCompletion completion) {
        super(backup, backups);


        this.ldapLoginManager = ldapLoginManager;
        this.completion = completion;

        // Placed after both fields are assigned, so the advice sees a completion with its outer
        // target already set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);

    }

    @Override
    public void success(String virtualIDUuid) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // State index 0 holds this and index 1 holds the UUID, which is what AjcClosure3 reads.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$6$AjcClosure3(new Object[]{this, virtualIDUuid}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$6$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$6 self, String virtualIDUuid) {
        // The outer completion gets the helper's return value for the UUID, not the UUID itself.
        self.completion.success(LoginIAM2VirtualIDSessionHelper.getLoginSessionInfo(virtualIDUuid));
    }

    static final void success_aroundBody2(final LdapLoginManagerImpl$6 self, final String virtualIDUuid) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new LdapLoginManagerImpl$6$AjcClosure1(new Object[]{self, virtualIDUuid}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$6 self, ErrorCode errorCode) {
        // The error code reaches the outer completion as received, with no wrapping.
        self.completion.fail(errorCode);
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$6 self, final ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new LdapLoginManagerImpl$6$AjcClosure5(new Object[]{self, errorCode}));
    }
}
