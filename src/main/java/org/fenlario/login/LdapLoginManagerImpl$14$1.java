/*
 * Completion for the step that binds a new virtual ID to an LDAP uid. success and fail each pass
 * through two layers of around advice, first async-backup and then single-call, by way of the four
 * closures, before reaching doSuccess or doFail. doSuccess stores the binding inventory in the
 * shared flow data and advances the trigger. doFail fails the trigger with the error code
 * unchanged.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.login.entity.LdapResourceRefInventory;

class LdapLoginManagerImpl$14$1
  extends ReturnValueCompletion<LdapResourceRefInventory>
{
  final LdapLoginManagerImpl$14 flow;
  private final Map data;
  private final FlowTrigger trigger;
  
  /**
   * In $14 the outer request's completion is passed in as backup.
   */
  LdapLoginManagerImpl$14$1(LdapLoginManagerImpl$14 flow, AsyncBackup backup, AsyncBackup[] backups, Map data, FlowTrigger trigger)
  {
    super(backup, backups);
    this.flow = flow;
    this.data = data;
    this.trigger = trigger;
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  @Override
  public void success(LdapResourceRefInventory ref) {
    // async-backup advice wraps the single-call advice, which wraps the body
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$14$1$AjcClosure3(new Object[] { this, ref }));
  }
  
  @Override
  public void fail(ErrorCode errorCode) {
    // async-backup advice wraps the single-call advice, which wraps the body
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$14$1$AjcClosure7(new Object[] { this, errorCode }));
  }
  
  static final void doSuccess(LdapLoginManagerImpl$14$1 self, LdapResourceRefInventory ref) {
    // The done handler completes the caller with LDAP_VIRTUALID_REF, so the binding inventory has
    // to be stored before next().
    self.data.put("LDAP_VIRTUALID_REF", ref);
    self.trigger.next();
  }
  
  static final void doSuccessWithAspect(LdapLoginManagerImpl$14$1 self, LdapResourceRefInventory ref) {
    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new LdapLoginManagerImpl$14$1$AjcClosure1(new Object[] { self, ref }));
  }
  
  static final void doFail(LdapLoginManagerImpl$14$1 self, ErrorCode errorCode) {
    // VIRTUAL_UUID is already in the flow data at this point, so the create step's rollback has a
    // uuid to delete.
    self.trigger.fail(errorCode);
  }
  
  static final void doFailWithAspect(LdapLoginManagerImpl$14$1 self, ErrorCode errorCode) {
    CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new LdapLoginManagerImpl$14$1$AjcClosure5(new Object[] { self, errorCode }));
  }
}
