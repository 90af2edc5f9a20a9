/*
 * Chain task that handles a CreateIAM2VirtualIDFromLdapUidMsg. If an LdapResourceRefVO with the
 * message's LDAP uid already exists, it replies with that record's inventory. Otherwise it asks
 * the manager to create one and lets a $4$1 completion send the reply. Tasks for the same LDAP uid
 * share the sync signature returned by getName. run passes through thread-context, async-backup
 * and log-safe advice before reaching run_aroundBody0.
 */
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
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidReply;

class LdapLoginManagerImpl$4 extends ChainTask {
    final LdapLoginManagerImpl ldapLoginManager;
    private final CreateIAM2VirtualIDFromLdapUidMsg msg;

    LdapLoginManagerImpl$4(LdapLoginManagerImpl ldapLoginManager, AsyncBackup backup, AsyncBackup[] backups, CreateIAM2VirtualIDFromLdapUidMsg msg) {
        super(backup, backups);
        this.ldapLoginManager = ldapLoginManager;
        this.msg = msg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new LdapLoginManagerImpl$4$AjcClosure3(new Object[]{this, chain}));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$4 self, SyncTaskChain chain) {
        CreateIAM2VirtualIDFromLdapUidReply reply = new CreateIAM2VirtualIDFromLdapUidReply();
        // Existence is checked first and the row is then fetched with a second query, so a
        // repeated request for the same uid returns the existing record instead of creating
        // another.
        if (Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, self.msg.getLdapUid()).isExists()) {
            reply.setInventory(((LdapResourceRefVO) Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, self.msg.getLdapUid()).find()).toInventory());
            self.ldapLoginManager.bus.reply(self.msg, reply);
            // chain.next() must be called on this early path as well, because no completion is
            // created here to call it later.
            chain.next();
            return;
        }
        // The message also serves as the completion's backup; the completion replies and calls
        // chain.next() once creation succeeds or fails.
        self.ldapLoginManager.doCreateIAM2VirtualIDFromLdapUid(self.msg, new LdapLoginManagerImpl$4$1(self, self.msg, new AsyncBackup[0], reply, self.msg, chain));
    }

    public String getSyncSignature() {
        return getName();
    }

    static final void run_aroundBody2(LdapLoginManagerImpl$4 self, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(self, new LdapLoginManagerImpl$4$AjcClosure1(new Object[]{self, chain}));
    }

    public String getName() {
        // Example: LDAP uid alice gives create-iam2-virtual-id-from-ldap-uid-alice; a null uid
        // gives the text null in its place.
        return String.format("create-iam2-virtual-id-from-ldap-uid-%s", this.msg.getLdapUid());
    }
}
