/*
 * Workflow step that creates an IAM2 virtual ID for an LDAP uid and removes it again on rollback.
 * run picks a name, builds the create message and sends it over the bus; $13$1 then stores the new
 * uuid in the flow data or fails the trigger. rollback reads that uuid and, if present, sends a
 * delete whose reply $13$2 only logs.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO_;
import org.fenlario.iam2.message.CreateIAM2VirtualIDMsg;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;

class LdapLoginManagerImpl$13
  implements Flow
{
  String __name__;
  final LdapLoginManagerImpl manager;
  private final CreateIAM2VirtualIDFromLdapUidMsg msg;
  private final String uid;
  private final ReturnValueCompletion completion;
  
  LdapLoginManagerImpl$13(LdapLoginManagerImpl manager, String uid, CreateIAM2VirtualIDFromLdapUidMsg msg, ReturnValueCompletion completion)
  {
    this.manager = manager;
    this.uid = uid;
    this.msg = msg;
    this.completion = completion;
    this.__name__ = String.format("create-iam2-user-for-%s", uid);
  }
  
  public void run(final FlowTrigger trigger, final Map data)
  {
    String vname;
    if (this.msg.getName() != null) {
      vname = this.msg.getName();
      // A requested name that already exists gets "-" and a fresh uuid appended, so "name" becomes
      // "name-<uuid>". With no name, a fixed prefix plus a uuid is used.
      if (Q.New(IAM2VirtualIDVO.class).eq(IAM2VirtualIDVO_.name, vname).isExists()) vname = vname + String.format("-%s", Platform.getUuid());
    } else {
      vname = String.format("ZStack-iam2-user-%s", Platform.getUuid());
    }
    
    CreateIAM2VirtualIDMsg cmsg = new CreateIAM2VirtualIDMsg();
    
    // The password is two concatenated random uuids and is set together with the
    // no-change-password flag.
    cmsg.setPassword(Platform.getUuid() + Platform.getUuid());
    cmsg.setAccountUuid("36c27e8ff05c4780bf6d2fa65700f22e");
    cmsg.setType(LdapLoginManagerImpl.type.toString());
    cmsg.setName(vname);
    cmsg.setNoNeedChangePassword(true);
    cmsg.setDescription(this.msg.getDescription());
    
    if (this.msg.getAttributes() != null) {
      cmsg.setAttributes(this.msg.getAttributes());
    }
    // Routing to the iam2 service is keyed on the LDAP uid.
    this.manager.bus.makeTargetServiceIdByResourceUuid(cmsg, "iam2", this.uid);
    this.manager.bus.send(cmsg, new LdapLoginManagerImpl$13$1(this, this.completion, new AsyncBackup[0], trigger, this.uid, data));
  }
  
  public void rollback(FlowRollback trigger, Map data) {
    String virtualIdUUid = (String)data.get("VIRTUAL_UUID");
    if (virtualIdUUid != null) {
      DeleteIAM2VirtualIDMsg dmsg = new DeleteIAM2VirtualIDMsg();
      dmsg.setUuid(virtualIdUUid);
      this.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "iam2", dmsg.getVirtualIDUuid());
      this.manager.bus.send(dmsg, new LdapLoginManagerImpl$13$2(this, trigger, new AsyncBackup[0], dmsg));
    }
    // The rollback trigger is called at once without waiting for the delete reply. It is also
    // called when no uuid was stored.
    trigger.rollback();
  }
}
