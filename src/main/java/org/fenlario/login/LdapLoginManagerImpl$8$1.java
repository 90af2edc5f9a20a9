/*
 * Completion for the organization-by-OU sync that reports FINISH_SYNC_LDAP_ORG and advances the
 * flow trigger. done first applies the thread-context before advice. It then runs the async-backup
 * advice around AjcClosure3, whose body applies the single-call advice around AjcClosure1, whose
 * body does the reporting and calls next.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;

class LdapLoginManagerImpl$8$1 extends NoErrorCompletion {
    final LdapLoginManagerImpl$8 outer;
    private final FlowTrigger trigger;

    LdapLoginManagerImpl$8$1(LdapLoginManagerImpl$8 outer, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backups);
        this.outer = outer;
        this.trigger = trigger;
        // Runs after both fields are assigned, so the thread-context aspect sees a completion that
        // is fully built.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        // async-backup advice wraps the single-call advice, which wraps the actual body
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new LdapLoginManagerImpl$8$1$AjcClosure3(new Object[]{this}));
    }

    /**
     * Innermost body: the finish is reported before trigger.next, so it precedes any later flow
     * step.
     */
    static final void done_aroundBody0(LdapLoginManagerImpl$8$1 completion) {
        ProgressReportService.reportProgress(LdapLoginManager.FINISH_SYNC_LDAP_ORG);
        completion.trigger.next();
    }

    /**
     * Middle layer: wraps the innermost body in the single-call advice.
     */
    static final void done_aroundBody2(LdapLoginManagerImpl$8$1 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion, new LdapLoginManagerImpl$8$1$AjcClosure1(new Object[]{completion}));
    }
}
