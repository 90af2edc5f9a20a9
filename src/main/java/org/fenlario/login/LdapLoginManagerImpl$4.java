package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.login.entity.LdapResourceRefInventory;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidReply;

/**
 * Chain task that creates a virtual ID for an LDAP uid. Tasks share the signature from getName(),
 * so requests for the same uid are queued behind one another.
 */
class LdapLoginManagerImpl$4 extends ChainTask {
    final LdapLoginManagerImpl this$0;
    private final CreateIAM2VirtualIDFromLdapUidMsg val$msg;

    LdapLoginManagerImpl$4(LdapLoginManagerImpl this$0, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, CreateIAM2VirtualIDFromLdapUidMsg createIAM2VirtualIDFromLdapUidMsg) {
        super($anonymous0, $anonymous1);
        this.this$0 = this$0;
        this.val$msg = createIAM2VirtualIDFromLdapUidMsg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspectOf = AsyncBackupAspect.aspectOf();
        Object[] objArr = new Object[]{this, chain};
        aspectOf.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new LdapLoginManagerImpl$4$AjcClosure3(objArr));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$4 ajc$this, SyncTaskChain chain) {
        CreateIAM2VirtualIDFromLdapUidReply reply = new CreateIAM2VirtualIDFromLdapUidReply();
        // If a ref for this uid already exists, its inventory is returned and nothing is created.
        // A second request for the same uid therefore gets the first one's result.
        if (Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, ajc$this.val$msg.getLdapUid()).isExists()) {
            reply.setInventory((LdapResourceRefInventory) ((LdapResourceRefVO) Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, ajc$this.val$msg.getLdapUid()).find()).toInventory());
            ajc$this.this$0.bus.reply(ajc$this.val$msg, reply);
            // Releasing the chain before returning matters: skipping it would block every later
            // task with this signature.
            chain.next();
            return;
        }
        // Otherwise creation runs asynchronously, and the completion takes over replying and
        // releasing the chain.
        ajc$this.this$0.doCreateIAM2VirtualIDFromLdapUid(ajc$this.val$msg, new LdapLoginManagerImpl$4$1(ajc$this, ajc$this.val$msg, new AsyncBackup[0], reply, ajc$this.val$msg, chain));
    }

    /**
     * The signature equals the name. For example, ldap uid u1 gives
     * create-iam2-virtual-id-from-ldap-uid-u1.
     */
    public String getSyncSignature() {
        return getName();
    }

    /**
     * The body runs under LogSafeAspect, inside the async-backup wrapper entered from run().
     */
    static final void run_aroundBody2(LdapLoginManagerImpl$4 ajc$this, SyncTaskChain chain) {
        LogSafeAspect aspectOf = LogSafeAspect.aspectOf();
        Object[] objArr = new Object[]{ajc$this, chain};
        aspectOf.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ajc$this, new LdapLoginManagerImpl$4$AjcClosure1(objArr));
    }

    public String getName() {
        return String.format("create-iam2-virtual-id-from-ldap-uid-%s", new Object[]{this.val$msg.getLdapUid()});
    }
}
