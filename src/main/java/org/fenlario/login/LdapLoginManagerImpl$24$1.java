/*
 * Handles the reply to one periodic LDAP/AD server sync message. run applies the thread-context
 * advice and then the async-backup advice. After that, the body logs a debug line naming the
 * server UUID when the reply is not successful. A successful reply leads to no action.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class LdapLoginManagerImpl$24$1 extends CloudBusCallBack {
    /**
     * Used only in the failure log, to name the server the sync was for.
     */
    private final String ldapServerUuid;
    final LdapLoginManagerImpl$24 owner;

    LdapLoginManagerImpl$24$1(LdapLoginManagerImpl$24 syncTask, AsyncBackup backup, AsyncBackup[] backups, String ldapServerUuid) {
        super(backup, backups);
        this.owner = syncTask;
        this.ldapServerUuid = ldapServerUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new LdapLoginManagerImpl$24$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$24$1 callback, MessageReply messageReply) {
        if (!messageReply.isSuccess()) {
            LdapLoginManagerImpl.logger.debug(String.format("Failed to sync LDAP/AD server[uuid:%s]", callback.ldapServerUuid));
        }
    }
}
