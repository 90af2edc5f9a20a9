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

/**
 * Completion for creating a virtual ID from an LDAP uid. Both outcomes must reply and call
 * chain.next(), or the queue for this uid stalls.
 */
class LdapLoginManagerImpl$4$1 extends ReturnValueCompletion<LdapResourceRefInventory> {
    final LdapLoginManagerImpl$4 this$1;
    private final SyncTaskChain val$chain;
    private final CreateIAM2VirtualIDFromLdapUidMsg val$msg;
    private final CreateIAM2VirtualIDFromLdapUidReply val$reply;

    LdapLoginManagerImpl$4$1(LdapLoginManagerImpl$4 this$1, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, CreateIAM2VirtualIDFromLdapUidReply createIAM2VirtualIDFromLdapUidReply, CreateIAM2VirtualIDFromLdapUidMsg createIAM2VirtualIDFromLdapUidMsg, SyncTaskChain syncTaskChain) {
        super($anonymous0, $anonymous1);
        this.this$1 = this$1;
        this.val$reply = createIAM2VirtualIDFromLdapUidReply;
        this.val$msg = createIAM2VirtualIDFromLdapUidMsg;
        this.val$chain = syncTaskChain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(LdapResourceRefInventory inv) {
        // Call order is thread context, then async backup, then CompletionSingleCallAspect, then
        // the body.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect aspectOf = AsyncBackupAspect.aspectOf();
        Object[] objArr = new Object[]{this, inv};
        aspectOf.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$4$1$AjcClosure3(objArr));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect aspectOf = AsyncBackupAspect.aspectOf();
        Object[] objArr = new Object[]{this, errorCode};
        aspectOf.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$4$1$AjcClosure7(objArr));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$4$1 ajc$this, LdapResourceRefInventory inv) {
        ajc$this.val$reply.setInventory(inv);
        ajc$this.this$1.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
        // The chain is released only after replying, so the next task with the same signature
        // starts after this one has answered.
        ajc$this.val$chain.next();
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$4$1 ajc$this, LdapResourceRefInventory inventory) {
        CompletionSingleCallAspect aspectOf = CompletionSingleCallAspect.aspectOf();
        Object[] objArr = new Object[]{ajc$this, inventory};
        aspectOf.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new LdapLoginManagerImpl$4$1$AjcClosure1(objArr));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$4$1 ajc$this, ErrorCode errorCode) {
        // The same reply object is used on failure. The error is set and the inventory stays
        // unset.
        ajc$this.val$reply.setError(errorCode);
        ajc$this.this$1.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
        // chain.next() is needed on failure too; without it, later tasks in this queue never
        // start.
        ajc$this.val$chain.next();
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$4$1 ajc$this, ErrorCode errorCode) {
        CompletionSingleCallAspect aspectOf = CompletionSingleCallAspect.aspectOf();
        Object[] objArr = new Object[]{ajc$this, errorCode};
        aspectOf.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new LdapLoginManagerImpl$4$1$AjcClosure5(objArr));
    }
}
