/*
 * Final callback of the virtual ID update loop. Through async-backup advice, it reports the
 * finish-LDAP-user-sync progress stage and moves the surrounding workflow on to its next flow.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class LdapLoginManagerImpl$7$2 extends WhileDoneCompletion {

    final LdapLoginManagerImpl$7 parent;
    /**
     * Workflow trigger that is advanced once the loop ends.
     */
    private final FlowTrigger trigger;

    LdapLoginManagerImpl$7$2(LdapLoginManagerImpl$7 parent, AsyncBackup backup, AsyncBackup[] backups, final FlowTrigger trigger) {
        super(backup, backups);

        this.parent = parent;
        this.trigger = trigger;

        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);

    }

    @Override
    public void done(final ErrorCodeList errorCodeList) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new LdapLoginManagerImpl$7$2$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(final LdapLoginManagerImpl$7$2 self, final ErrorCodeList errorCodeList) {
        // The ErrorCodeList is not read. Progress is reported and trigger.next() is called
        // whatever errors the loop gathered, so this step does not fail the workflow over them.
        ProgressReportService.reportProgress(LdapLoginManager.FINISH_SYNC_LDAP_USER);
        self.trigger.next();
    }
}
