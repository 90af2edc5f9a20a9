/*
 * A callback for the reply to deleting one IAM2 virtual ID inside a loop. A failed deletion is
 * only logged at debug level with the virtual ID's uuid, and either way the loop's current step is
 * marked done.
 */
package org.fenlario.login;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;

class LdapLoginManagerImpl$2$3 extends CloudBusCallBack {
    final  LdapLoginManagerImpl$2 outer;
    private final  DeleteIAM2VirtualIDMsg dmsg;
    private final  WhileCompletion innerWhileCompletion;

    LdapLoginManagerImpl$2$3(LdapLoginManagerImpl$2 outer, AsyncBackup backup, AsyncBackup[] backups, DeleteIAM2VirtualIDMsg dmsg, WhileCompletion innerWhileCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.dmsg = dmsg;
        this.innerWhileCompletion = innerWhileCompletion;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            LdapLoginManagerImpl.logger.debug(String.format("Failed to delete iam2 virtual id[uuid:%s]", this.dmsg.getVirtualIDUuid()));
        }
        // This is reached on both outcomes, so one failed deletion does not stop the remaining
        // iterations.
        this.innerWhileCompletion.done();
    }
}
