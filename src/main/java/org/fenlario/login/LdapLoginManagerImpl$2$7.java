/*
 * Final completion given to the paginated organization delete in LdapLoginManagerImpl$2, and its
 * only job is to advance that flow's trigger. done runs the thread-context before advice, then the
 * backup around advice. That advice's closure leads to done_aroundBody2, which applies the
 * single-call around advice. Its closure in turn reaches done_aroundBody0, which calls
 * trigger.next().
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

class LdapLoginManagerImpl$2$7 extends NoErrorCompletion {
    final LdapLoginManagerImpl$2 parent;
    /**
     * Trigger of the enclosing flow; LdapLoginManagerImpl$2 also passes it as the sole backup
     * parent to super.
     */
    private final FlowTrigger trigger;

    LdapLoginManagerImpl$2$7(LdapLoginManagerImpl$2 flow, AsyncBackup[] parents, FlowTrigger trigger) {
        super(parents);
        this.parent = flow;
        this.trigger = trigger;
        // Registers the new completion with the thread-context aspect once construction has
        // finished.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        // The backup advice wraps the single-call advice, so the trigger advance runs inside both.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new LdapLoginManagerImpl$2$7$AjcClosure3(new Object[]{this}));
    }

    /**
     * Innermost body, reached only through both closures.
     */
    static final void done_aroundBody0(LdapLoginManagerImpl$2$7 completion) {
        completion.trigger.next();
    }

    static final void done_aroundBody2(LdapLoginManagerImpl$2$7 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion, new LdapLoginManagerImpl$2$7$AjcClosure1(new Object[]{completion}));
    }
}
