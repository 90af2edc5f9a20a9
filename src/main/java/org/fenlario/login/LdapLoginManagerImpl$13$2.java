/*
 * Bus callback for the delete that rollback sends for a created virtual ID. run passes the reply
 * through the thread-context and async-backup advice into doRun. doRun logs a debug line with the
 * uuid only when the delete failed, and does nothing on success. Neither outcome reaches the
 * rollback trigger, which was already advanced when the delete was sent.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;

class LdapLoginManagerImpl$13$2
  extends CloudBusCallBack
{
  final LdapLoginManagerImpl$13 flow;
  private final DeleteIAM2VirtualIDMsg dmsg;
  
  LdapLoginManagerImpl$13$2(LdapLoginManagerImpl$13 flow, AsyncBackup backup, AsyncBackup[] backups, DeleteIAM2VirtualIDMsg dmsg)
  {
    super(backup, backups);
    this.flow = flow;
    this.dmsg = dmsg;
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  public void run(MessageReply reply)
  {
    // the actual body runs inside the async-backup around advice
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$13$2$AjcClosure1(new Object[] { this, reply }));
  }
  
  static final void doRun(LdapLoginManagerImpl$13$2 self, MessageReply reply)
  {
    // A failed delete is only logged, not retried or raised, so the virtual ID can remain.
    if (!reply.isSuccess()) {
      LdapLoginManagerImpl.logger.debug(String.format("Failed to delete iam2 virtual-id[uuid:%s]", self.dmsg.getUuid()));
    }
  }
}
