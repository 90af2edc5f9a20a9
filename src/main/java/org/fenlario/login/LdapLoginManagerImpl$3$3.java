/*
 * Handles the reply to one IAM2 organization delete issued inside a loop. A failed delete is only
 * logged at debug, with the organization UUID. The loop step is completed in both cases.
 */
package org.fenlario.login;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.message.DeleteIAM2OrganizationMsg;

class LdapLoginManagerImpl$3$3 extends CloudBusCallBack {
    private final DeleteIAM2OrganizationMsg dmsg;
    private final WhileCompletion innerWhileCompletion;
    final LdapLoginManagerImpl$3 owner;

    LdapLoginManagerImpl$3$3(final LdapLoginManagerImpl$3 outer, AsyncBackup backup, AsyncBackup[] backups, DeleteIAM2OrganizationMsg deleteMsg, WhileCompletion whileCompletion) {
        super(backup, backups);
        this.owner = outer;
        this.dmsg = deleteMsg;
        this.innerWhileCompletion = whileCompletion;
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            LdapLoginManagerImpl.logger.debug(String.format("Failed to delete iam2 organization[uuid:%s]", this.dmsg.getOrganizationUuid()));
        }
        // This is outside the if, so the loop step finishes whether the delete succeeded or
        // failed.
        this.innerWhileCompletion.done();
    }
}
