/*
 * Done handler for a flow that reports success to a caller's Completion. The constructor applies
 * thread-context after-advice. Handle applies the thread-context before-advice and then runs its
 * body inside the async backup advice. The body calls completion.success and does not read the
 * flow data map.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class LdapLoginManagerImpl$11 extends FlowDoneHandler {
    final LdapLoginManagerImpl manager;
    private final Completion completion;
    
    LdapLoginManagerImpl$11(LdapLoginManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups,
            Completion completion) {
        super(backup, backups);
        this.manager = manager;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new LdapLoginManagerImpl$11$AjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(LdapLoginManagerImpl$11 self, Map data) {
        // Success carries no value; the flow data stays with the flow.
        self.completion.success();
    }
}
