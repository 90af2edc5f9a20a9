/*
 * Handles the message-bus reply to a request that creates an IAM2 virtual ID from an LDAP uid. run
 * first applies the thread-context before-advice, then passes the reply through the async-backup
 * around-advice to runBody. runBody fills the API event with either the created inventory or the
 * reply's error and publishes it on the outer manager's bus.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidEvent;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidReply;

class LdapLoginManagerImpl$17 extends CloudBusCallBack {
    final  LdapLoginManagerImpl outer;
    private final  APICreateIAM2VirtualIDFromLdapUidEvent evt;

    LdapLoginManagerImpl$17(LdapLoginManagerImpl outer, AsyncBackup backup, AsyncBackup[] backups, APICreateIAM2VirtualIDFromLdapUidEvent evt) {
        super(backup, backups);
        this.outer = outer;
        this.evt = evt;
        // Runs after the fields are assigned, so the advice sees a fully built callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$17$AjcClosure1(new Object[]{this, reply}));
    }

    static final void runBody(LdapLoginManagerImpl$17 self, MessageReply reply) {
        // Each call publishes the same evt exactly once: with its inventory set on success, or
        // with its error set on failure.
        if (reply.isSuccess()) {
            // castReply is reached only on success, where the reply is taken to be the
            // create-from-uid reply type.
            CreateIAM2VirtualIDFromLdapUidReply createReply = reply.castReply();
            self.evt.setInventory(createReply.getInventory());
            self.outer.bus.publish(self.evt);
            return;
        }
        self.evt.setError(reply.getError());
        self.outer.bus.publish(self.evt);
    }
}
