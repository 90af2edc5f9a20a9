/*
 * Done handler for the LDAP-uid workflow. handle enters the thread-context and async-backup
 * advice, and their closure calls doHandle. doHandle succeeds the caller's completion with the
 * binding inventory that the binding step left in the flow data.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.login.entity.LdapResourceRefInventory;

class LdapLoginManagerImpl$15
  extends FlowDoneHandler
{
  final LdapLoginManagerImpl manager;
  private final ReturnValueCompletion completion;
  
  LdapLoginManagerImpl$15(LdapLoginManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion completion)
  {
    super(backup, backups);
    this.manager = manager;
    this.completion = completion;
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  public void handle(Map data) {
    // the actual body runs inside the async-backup around advice
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new LdapLoginManagerImpl$15$AjcClosure1(new Object[] { this, data }));
  }
  
  static final void doHandle(LdapLoginManagerImpl$15 self, Map data) {
    // If LDAP_VIRTUALID_REF was never stored, the completion succeeds with null rather than
    // failing.
    self.completion.success((LdapResourceRefInventory)data.get("LDAP_VIRTUALID_REF"));
  }
}
