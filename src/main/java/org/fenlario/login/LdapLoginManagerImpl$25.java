/*
 * Ends a workflow's success path by signalling a NoErrorCompletion. handle applies the
 * thread-context advice and then the async-backup advice. After that, handle_aroundBody0 ignores
 * the flow data map and calls done on the completion.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class LdapLoginManagerImpl$25 extends FlowDoneHandler {
    private final NoErrorCompletion completion;
    final LdapLoginManagerImpl owner;

    LdapLoginManagerImpl$25(LdapLoginManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, NoErrorCompletion completion) {
        super(backup, backups);
        this.owner = impl;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new LdapLoginManagerImpl$25$AjcClosure1(new Object[]{this, data}));
    }

    /**
     * The data map is discarded, since the completion takes no result.
     */
    static final void handle_aroundBody0(LdapLoginManagerImpl$25 handler, Map map) {
        handler.completion.done();
    }
}
