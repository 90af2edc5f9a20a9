/*
 * Error handler for a flow that reports failure to a caller's Completion. The constructor applies
 * thread-context after-advice. Handle applies the thread-context before-advice and then runs its
 * body inside the async backup advice. The body passes the flow's error code unchanged to
 * completion.fail, and the flow data map is not read.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class LdapLoginManagerImpl$10 extends FlowErrorHandler {
    final LdapLoginManagerImpl manager;
    private final Completion completion;
    
    LdapLoginManagerImpl$10(LdapLoginManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups,
            Completion completion) {
        super(backup, backups);
        this.manager = manager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    @Override
    public void handle(final ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new LdapLoginManagerImpl$10$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(LdapLoginManagerImpl$10 self, ErrorCode errCode, Map data) {
        // The caller's completion sees the same error code the flow failed with.
        self.completion.fail(errCode);
    }
}
