/*
 * Turns a virtual ID UUID result into a session and hands it to an outer ReturnValueCompletion.
 * success and fail each apply the thread-context advice, then the async-backup advice, and then
 * the single-call advice through the aroundBody2 or aroundBody6 method. Only after that do the
 * bodies forward to the outer completion. On success, LoginIAM2VirtualIDSessionHelper looks up the
 * session for the received UUID; on fail, the error code is passed through unchanged.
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

class LdapLoginManagerImpl$22 extends ReturnValueCompletion<String> {
    /**
     * Raw-typed outer completion; it receives the session object, not the UUID, or the unchanged
     * error code.
     */
    private final ReturnValueCompletion completion;
    final LdapLoginManagerImpl owner;

    LdapLoginManagerImpl$22(final LdapLoginManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion completion) {
        super(backup, backups);
        this.owner = impl;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(String returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // Closure3 leads to success_aroundBody2, so the single-call advice runs inside the
        // async-backup advice.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new LdapLoginManagerImpl$22$AjcClosure3(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // Closure7 leads to fail_aroundBody6, keeping the same nesting as success: backup outside,
        // single-call inside.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new LdapLoginManagerImpl$22$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$22 callback, String virtualIDUuid) {
        // The incoming string is used as the virtual ID UUID; only the looked-up session reaches
        // the outer completion.
        callback.completion.success(LoginIAM2VirtualIDSessionHelper.getIAM2VirtualIDSession(virtualIDUuid));
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$22 callback, String virtualIDUuid) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(callback, new LdapLoginManagerImpl$22$AjcClosure1(new Object[]{callback, virtualIDUuid}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$22 callback, ErrorCode errorCode) {
        callback.completion.fail(errorCode);
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$22 callback, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(callback, new LdapLoginManagerImpl$22$AjcClosure5(new Object[]{callback, errorCode}));
    }
}
