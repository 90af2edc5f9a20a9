/*
 * Bus callback that finishes an UpdateIAM2VirtualIDSyncedFromLdapMsg once the forwarded request's
 * reply arrives. It copies any error into the pending reply and updates the LdapResourceRefVO row
 * for the message's uuid with its LDAP uid and, when given, its global uid. It then answers the
 * original message. run first sets thread context, then hands the body to the async-backup around
 * advice through AjcClosure1, which calls run_aroundBody0.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.UpdateQuery;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.login.message.UpdateIAM2VirtualIDSyncedFromLdapMsg;
import org.fenlario.login.message.UpdateIAM2VirtualIDSyncedFromLdapReply;

class LdapLoginManagerImpl$3 extends CloudBusCallBack {
    final LdapLoginManagerImpl ldapLoginManager;
    private final UpdateIAM2VirtualIDSyncedFromLdapMsg msg;
    private final UpdateIAM2VirtualIDSyncedFromLdapReply reply;

    LdapLoginManagerImpl$3(LdapLoginManagerImpl ldapLoginManager, AsyncBackup backup, AsyncBackup[] backups, UpdateIAM2VirtualIDSyncedFromLdapReply reply, UpdateIAM2VirtualIDSyncedFromLdapMsg msg) {
        super(backup, backups);
        this.ldapLoginManager = ldapLoginManager;
        this.reply = reply;
        this.msg = msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$3$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$3 self, MessageReply reply) {
        // A failed inner reply is recorded but does not skip the database update, so the row is
        // updated and the reply sent either way.
        if (!reply.isSuccess()) {
            self.reply.setError(reply.getError());
        }
        UpdateQuery update = SQL.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.resourceUuid, self.msg.getUuid()).set(LdapResourceRefVO_.ldapUid, self.msg.getLdapUid());
        // A null global uid leaves ldapGlobalUuid untouched instead of overwriting it with null.
        if (self.msg.getGlobalUid() != null) {
            update.set(LdapResourceRefVO_.ldapGlobalUuid, self.msg.getGlobalUid());
        }
        // The update runs only here, after all set calls have been added to the query.
        update.update();
        self.ldapLoginManager.bus.reply(self.msg, self.reply);
    }
}
