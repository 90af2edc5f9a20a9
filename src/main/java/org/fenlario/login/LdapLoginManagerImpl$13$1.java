/*
 * Bus callback for the step that creates a virtual ID from an LDAP uid. run enters the
 * thread-context and async-backup advice, and their closure reaches doRun. doRun fails the flow
 * trigger on an error reply; otherwise it records the new virtual ID's uuid in the shared flow
 * data and advances the trigger.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.message.CreateIAM2VirtualIDReply;

class LdapLoginManagerImpl$13$1
  extends CloudBusCallBack
{
  final LdapLoginManagerImpl$13 flow;
  private final FlowTrigger trigger;
  private final String uid;
  private final Map data;
  
  LdapLoginManagerImpl$13$1(LdapLoginManagerImpl$13 flow, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger, String uid, Map data)
  {
    super(backup, backups);
    this.flow = flow;
    this.trigger = trigger;
    this.uid = uid;
    this.data = data;
    HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
  }
  
  public void run(MessageReply reply)
  {
    // the actual body runs inside the async-backup around advice
    SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
    AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$13$1$AjcClosure1(new Object[] { this, reply }));
  }
  
  static final void doRun(LdapLoginManagerImpl$13$1 self, MessageReply reply)
  {
    // On failure nothing is written to data, so the step's rollback finds no VIRTUAL_UUID and
    // sends no delete.
    if (!reply.isSuccess())
    {
      self.trigger.fail(Platform.operr("Failed to create iam2 virtual id for uid[%s], because %s", self.uid, reply.getError().getReadableDetails()));
      return;
    }
    
    CreateIAM2VirtualIDReply r = (CreateIAM2VirtualIDReply)reply;
    // The binding step reads VIRTUAL_UUID and rollback deletes the ID it names, so it has to be
    // stored before next().
    self.data.put("VIRTUAL_UUID", r.getInventory().getUuid());
    self.trigger.next();
  }
}
