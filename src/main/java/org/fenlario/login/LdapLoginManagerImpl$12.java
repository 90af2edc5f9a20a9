package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.longjob.SubmitLongJobReply;
import org.fenlario.header.message.MessageReply;
import org.fenlario.login.api.APISyncLdapServerEvent;

/**
 * Bus callback that finishes an LDAP server sync. It fills the event with the long-job inventory
 * from the submit reply, or with its error when the submission failed, then publishes the event.
 */
class LdapLoginManagerImpl$12
  extends CloudBusCallBack
{
  final LdapLoginManagerImpl manager;
  private final APISyncLdapServerEvent evt;
  
  LdapLoginManagerImpl$12(LdapLoginManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APISyncLdapServerEvent evt)
  {
    super(backup, backups);
    this.manager = manager;
    this.evt = evt;
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  public void run(MessageReply reply)
  {
    // the actual body runs inside the async-backup around advice
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$12$AjcClosure1(new Object[] { this, reply }));
  }
  
  /**
   * A successful reply is cast to SubmitLongJobReply through castReply; a failed one gives the
   * event its error. Either must be set before publish, or the event goes out without it.
   */
  static final void run_aroundBody0(LdapLoginManagerImpl$12 self, MessageReply reply)
  {
    if (!reply.isSuccess()) {
      self.evt.setError(reply.getError());
    } else {
      SubmitLongJobReply submitReply = reply.castReply();
      self.evt.setInventory(submitReply.getInventory());
    }
    self.manager.bus.publish(self.evt);
  }
}
