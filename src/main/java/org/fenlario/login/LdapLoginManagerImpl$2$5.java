/*
 * A callback for the reply to deleting one IAM2 organization within a loop. run applies the
 * thread-context before-advice, then passes the reply through the async-backup around-advice to
 * runBody. runBody logs a failed deletion at debug level with the organization uuid and then marks
 * the loop step done.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.message.DeleteIAM2OrganizationMsg;

class LdapLoginManagerImpl$2$5 extends CloudBusCallBack {
    final  LdapLoginManagerImpl$2 outer;
    private final  DeleteIAM2OrganizationMsg dmsg;
    private final  WhileCompletion innerWhileCompletion;

    LdapLoginManagerImpl$2$5(LdapLoginManagerImpl$2 outer, AsyncBackup backup, AsyncBackup[] backups, DeleteIAM2OrganizationMsg dmsg, WhileCompletion innerWhileCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.dmsg = dmsg;
        this.innerWhileCompletion = innerWhileCompletion;
        // Runs after the fields are assigned, so the advice sees a fully built callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$2$5$AjcClosure1(new Object[]{this, reply}));
    }

    static final void runBody(LdapLoginManagerImpl$2$5 self, MessageReply reply) {
        if (!reply.isSuccess()) {
            LdapLoginManagerImpl.logger.debug(String.format("Failed to delete iam2 organization[uuid:%s]", self.dmsg.getOrganizationUuid()));
        }
        // This is called whether or not the deletion succeeded, so a failed organization does not
        // halt the loop over the rest.
        self.innerWhileCompletion.done();
    }
}
