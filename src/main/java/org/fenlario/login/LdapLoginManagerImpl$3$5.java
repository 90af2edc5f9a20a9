/*
 * Completion that, when done() is called, advances a workflow by calling next() on the FlowTrigger
 * it was built with.
 */
package org.fenlario.login;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

class LdapLoginManagerImpl$3$5 extends NoErrorCompletion {
    final LdapLoginManagerImpl$3 owner;
    private final FlowTrigger flowTrigger;

    LdapLoginManagerImpl$3$5(LdapLoginManagerImpl$3 owner, AsyncBackup[] backups, FlowTrigger flowTrigger) {
        super(backups);
        this.owner = owner;
        this.flowTrigger = flowTrigger;
    }

    @Override
    public void done() {
        // done() takes no arguments, so the flow moves on without passing any result or error
        // along.
        this.flowTrigger.next();
    }
}
