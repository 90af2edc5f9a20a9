package org.fenlario.login;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

/**
 * Completion with no error path: once done() fires, the captured flow always moves on to its next
 * step.
 */
class LdapLoginManagerImpl$3$5 extends NoErrorCompletion {
    final LdapLoginManagerImpl$3 this$1;
    private final FlowTrigger flowTrigger$1;

    LdapLoginManagerImpl$3$5(LdapLoginManagerImpl$3 this$1, AsyncBackup[] $anonymous0, FlowTrigger flowTrigger) {
        super($anonymous0);
        this.this$1 = this$1;
        this.flowTrigger$1 = flowTrigger;
    }

    @Override
    public void done() {
        this.flowTrigger$1.next();
    }
}
