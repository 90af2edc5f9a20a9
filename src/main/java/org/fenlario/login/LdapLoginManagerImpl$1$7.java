/*
 * Final completion of the paginated delete: once every page is done, it advances the flow trigger.
 * The call passes through three layers in a fixed order. First comes the thread-context
 * before-advice, then the async backup around-advice, and inside that the single-call
 * around-advice, whose inner closure finally calls trigger.next.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

class LdapLoginManagerImpl$1$7 extends NoErrorCompletion {
    final LdapLoginManagerImpl$1 flow;
    private final FlowTrigger trigger;
    
    LdapLoginManagerImpl$1$7(LdapLoginManagerImpl$1 flow, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backups);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this,
                new LdapLoginManagerImpl$1$7$AjcClosure3(new Object[]{this}));
    }

    static final void done_aroundBody0(LdapLoginManagerImpl$1$7 self) {
        // Reached only through the single-call guard, so the flow is advanced at most once per
        // completion.
        self.trigger.next();
    }

    // guards the completion body so it is only called once
    static final void done_aroundBody2(LdapLoginManagerImpl$1$7 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(self,
                new LdapLoginManagerImpl$1$7$AjcClosure1(new Object[]{self}));
    }
}
