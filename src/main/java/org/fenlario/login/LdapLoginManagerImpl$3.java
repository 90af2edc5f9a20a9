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

/**
 * Bus callback for UpdateIAM2VirtualIDSyncedFromLdapMsg. It keeps the request and the reply that
 * will be sent back to the caller.
 */
class LdapLoginManagerImpl$3 extends CloudBusCallBack {
    final LdapLoginManagerImpl this$0;
    private final UpdateIAM2VirtualIDSyncedFromLdapMsg val$msg;
    private final UpdateIAM2VirtualIDSyncedFromLdapReply val$reply;

    LdapLoginManagerImpl$3(LdapLoginManagerImpl this$0, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, UpdateIAM2VirtualIDSyncedFromLdapReply updateIAM2VirtualIDSyncedFromLdapReply, UpdateIAM2VirtualIDSyncedFromLdapMsg updateIAM2VirtualIDSyncedFromLdapMsg) {
        super($anonymous0, $anonymous1);
        this.this$0 = this$0;
        this.val$reply = updateIAM2VirtualIDSyncedFromLdapReply;
        this.val$msg = updateIAM2VirtualIDSyncedFromLdapMsg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * Thread context is set first, then the body runs inside the async-backup wrapper.
     */
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspectOf = AsyncBackupAspect.aspectOf();
        Object[] objArr = new Object[]{this, reply};
        aspectOf.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$3$AjcClosure1(objArr));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$3 ajc$this, MessageReply reply) {
        // An error from the forwarded request is copied onto the outgoing reply. The ref row below
        // is rewritten whether or not that request succeeded.
        if (!reply.isSuccess()) {
            ajc$this.val$reply.setError(reply.getError());
        }
        UpdateQuery update = SQL.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.resourceUuid, ajc$this.val$msg.getUuid()).set(LdapResourceRefVO_.ldapUid, ajc$this.val$msg.getLdapUid());
        // A null global uid leaves ldapGlobalUuid as stored instead of clearing it.
        if (ajc$this.val$msg.getGlobalUid() != null) {
            update.set(LdapResourceRefVO_.ldapGlobalUuid, ajc$this.val$msg.getGlobalUid());
        }
        update.update();
        // The reply goes out only after the row update, so an answered caller already sees the new
        // ldapUid.
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
    }
}
