/*
 * Ends a workflow's error path by signalling a NoErrorCompletion, just as the success path does.
 * handle applies the thread-context advice and then the async-backup advice. After that,
 * handle_aroundBody0 drops both the error code and the data.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class LdapLoginManagerImpl$26 extends FlowErrorHandler {
    private final NoErrorCompletion completion;
    final LdapLoginManagerImpl owner;

    LdapLoginManagerImpl$26(LdapLoginManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, NoErrorCompletion completion) {
        super(backup, backups);
        this.owner = impl;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new LdapLoginManagerImpl$26$AjcClosure1(new Object[]{this, errCode, data}));
    }

    /**
     * Because the error code is dropped, the caller cannot tell from done alone whether the flow
     * failed.
     */
    static final void handle_aroundBody0(LdapLoginManagerImpl$26 handler, ErrorCode errorCode, Map map) {
        handler.completion.done();
    }
}
