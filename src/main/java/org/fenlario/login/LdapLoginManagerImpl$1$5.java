/*
 * Bus callback for one delete-virtual-ID message. The constructor applies thread-context advice to
 * the new callback, and run applies the matching before-advice. The body then runs through the
 * async backup advice by way of a closure. The body logs a failed reply at debug level and always
 * calls done on the inner while-completion, so a failed delete lets the batch move on.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;

class LdapLoginManagerImpl$1$5 extends CloudBusCallBack {
    final LdapLoginManagerImpl$1 flow;
    private final WhileCompletion innerWhileCompletion ;
    private final DeleteIAM2VirtualIDMsg dmsg;
    
    LdapLoginManagerImpl$1$5(LdapLoginManagerImpl$1 flow, AsyncBackup backup, AsyncBackup[] backups,
            DeleteIAM2VirtualIDMsg dmsg, WhileCompletion innerWhileCompletion) {
        super(backup, backups);
        this.flow = flow;
        this.dmsg = dmsg;
        this.innerWhileCompletion = innerWhileCompletion;
        // Thread-context after-advice runs once the fields are set, so it sees a fully built
        // callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the callback body runs inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new LdapLoginManagerImpl$1$5$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$1$5 self, MessageReply reply) {
        if (!reply.isSuccess()) {
            LdapLoginManagerImpl.logger.debug(String.format("Failed to delete iam2 virtual id[uuid:%s]", self.dmsg.getVirtualIDUuid()));
        }
        // Runs on success and failure alike; without it this message's While slot would never
        // finish.
        self.innerWhileCompletion.done();
    }
}
