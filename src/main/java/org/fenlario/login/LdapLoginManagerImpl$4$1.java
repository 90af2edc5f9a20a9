/*
 * Completion for creating an IAM2 virtual ID from an LDAP uid. On success it puts the returned
 * inventory into the reply, and on failure it puts the error there. In both cases it answers the
 * original message and calls next() on the SyncTaskChain so the next queued task can run. Each
 * public entry point first sets thread context, then passes through two around-advice layers
 * before reaching its plain body: the async-backup aspect (AjcClosure3 or AjcClosure7) and the
 * single-call aspect (AjcClosure1 or AjcClosure5).
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.login.entity.LdapResourceRefInventory;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidReply;

class LdapLoginManagerImpl$4$1 extends ReturnValueCompletion<LdapResourceRefInventory> {
    final LdapLoginManagerImpl$4 parent;
    private final SyncTaskChain chain;
    private final CreateIAM2VirtualIDFromLdapUidMsg msg;
    private final CreateIAM2VirtualIDFromLdapUidReply reply;

    LdapLoginManagerImpl$4$1(LdapLoginManagerImpl$4 parent, AsyncBackup backup, AsyncBackup[] backups, CreateIAM2VirtualIDFromLdapUidReply reply, CreateIAM2VirtualIDFromLdapUidMsg msg, SyncTaskChain chain) {
        super(backup, backups);
        this.parent = parent;
        this.reply = reply;
        this.msg = msg;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(LdapResourceRefInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$4$1$AjcClosure3(new Object[]{this, inv}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$4$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$4$1 self, LdapResourceRefInventory inv) {
        self.reply.setInventory(inv);
        // The reply goes out before chain.next(), so the next task under the same signature starts
        // only after this message has been answered.
        self.parent.ldapLoginManager.bus.reply(self.msg, self.reply);
        self.chain.next();
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$4$1 self, LdapResourceRefInventory inventory) {
        // Second advice layer: the single-call aspect gets this completion and a closure that runs
        // success_aroundBody0.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new LdapLoginManagerImpl$4$1$AjcClosure1(new Object[]{self, inventory}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$4$1 self, ErrorCode errorCode) {
        // The failure path mirrors success: the error replaces the inventory, and the same reply
        // object is sent.
        self.reply.setError(errorCode);
        self.parent.ldapLoginManager.bus.reply(self.msg, self.reply);
        // next() is called on failure too, so a failed creation does not hold the chain for later
        // tasks.
        self.chain.next();
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$4$1 self, ErrorCode errorCode) {
        // Second advice layer for failure: the single-call aspect gets this completion and a
        // closure that runs fail_aroundBody4.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new LdapLoginManagerImpl$4$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
