/*
 * Failure handler for an asynchronous flow. When handle is called with an error, it first runs the
 * thread-context before-advice and then the async-backup around-advice. It ends in
 * handle_aroundBody0, which fails the captured completion with that error code, so the flow's
 * failure reaches whoever is waiting on the return value.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class LdapLoginManagerImpl$16 extends FlowErrorHandler {
    final  LdapLoginManagerImpl outer;
    private final  ReturnValueCompletion completion;

    LdapLoginManagerImpl$16(LdapLoginManagerImpl outer, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion completion) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
        // Runs after both fields are assigned, so the advice receives a fully built handler.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new LdapLoginManagerImpl$16$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(LdapLoginManagerImpl$16 self, ErrorCode errCode, Map data) {
        // Only the error code is forwarded, and the data map never reaches the completion.
        self.completion.fail(errCode);
    }
}
