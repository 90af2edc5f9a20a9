/*
 * Loop-finished callback for an LDAP user sync. When the while-loop reports done, it posts the
 * finish-sync progress step and then advances the flow trigger. The collected error list is never
 * read, so errors from single iterations do not stop the flow.
 */
package org.fenlario.login;

import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class LdapLoginManagerImpl$1$3 extends WhileDoneCompletion {
    final LdapLoginManagerImpl$1 flow;
    private final FlowTrigger trigger;
    LdapLoginManagerImpl$1$3(LdapLoginManagerImpl$1 flow, AsyncBackup backup, AsyncBackup[] backups,
            FlowTrigger trigger) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
    }
    @Override
    public void done(ErrorCodeList errorCodeList) {
        ProgressReportService.reportProgress(LdapLoginManager.FINISH_SYNC_LDAP_USER);
        trigger.next();
    }
}
