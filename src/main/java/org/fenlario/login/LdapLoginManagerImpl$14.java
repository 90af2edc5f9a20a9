/*
 * Workflow step, with no rollback, that binds the virtual ID created by the previous step to the
 * LDAP uid. It takes VIRTUAL_UUID from the flow data and asks the manager to create the binding
 * under the message's LDAP global uuid; $14$1 then records the result or fails the trigger.
 */
package org.fenlario.login;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;

class LdapLoginManagerImpl$14
  extends NoRollbackFlow
{
  String __name__;
  final LdapLoginManagerImpl manager;
  private final String uid;
  private final CreateIAM2VirtualIDFromLdapUidMsg msg;
  private final ReturnValueCompletion completion;
  
  LdapLoginManagerImpl$14(LdapLoginManagerImpl manager, String uid, CreateIAM2VirtualIDFromLdapUidMsg msg, ReturnValueCompletion completion)
  {
    super();
    this.manager = manager;
    this.uid = uid;
    this.msg = msg;
    this.completion = completion;
    this.__name__ = String.format("create-binding-between-user-and-uid-%s", uid);
  }
  
  public void run(FlowTrigger trigger, Map data) {
    // This step depends on the create step running first; without it, VIRTUAL_UUID is absent and a
    // null uuid is passed.
    this.manager.createIAM2VirtualIDLdapBinding((String)data.get("VIRTUAL_UUID"), this.uid, null, this.msg.getLdapGlobalUuid(), new LdapLoginManagerImpl$14$1(this, this.completion, new AsyncBackup[0], data, trigger));
  }
}
