/*
 * Flow step that reports the start of stale binding cleanup and runs the virtual ID binding
 * cleanup, then the organization reference cleanup, on the manager before advancing.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class LdapLoginManagerImpl$9 extends NoRollbackFlow {
    String __name__ = "clean-stale-ldap-entry";
    final LdapLoginManagerImpl ldapLoginManager;
    
    LdapLoginManagerImpl$9(LdapLoginManagerImpl ldapLoginManager) {
        this.ldapLoginManager = ldapLoginManager;
    }
    
    @Override
    public void run(FlowTrigger trigger, Map data) {
        ProgressReportService.reportProgress(LdapLoginManager.START_CLEAN_UP_STALE_LDAP_BINDINGS);
        this.ldapLoginManager.doCleanInvalidLdapIAM2VirtualIDBindings();
        this.ldapLoginManager.doCleanupInvalidLdapIAM2OrganizationRefs();
        // next comes only after both cleanup calls return, because they are called directly rather
        // than through a completion.
        trigger.next();
    }
}
