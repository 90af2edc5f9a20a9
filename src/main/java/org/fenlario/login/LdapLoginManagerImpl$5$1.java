package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.login.message.SyncLdapServerMsg;
import org.fenlario.login.message.SyncLdapServerReply;

/**
 * Completion for an LDAP server sync. Each path replies to SyncLdapServerMsg and then calls
 * chain.next(), so the queue keeps moving whatever the result.
 */
class LdapLoginManagerImpl$5$1 extends Completion {
    final LdapLoginManagerImpl$5 this$1;
    private final SyncTaskChain val$chain;
    private final SyncLdapServerMsg val$msg;
    private final SyncLdapServerReply val$reply;

    LdapLoginManagerImpl$5$1(LdapLoginManagerImpl$5 this$1, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, SyncLdapServerMsg syncLdapServerMsg, SyncLdapServerReply syncLdapServerReply, SyncTaskChain syncTaskChain) {
        super($anonymous0, $anonymous1);
        this.this$1 = this$1;
        this.val$msg = syncLdapServerMsg;
        this.val$reply = syncLdapServerReply;
        this.val$chain = syncTaskChain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspectOf = AsyncBackupAspect.aspectOf();
        Object[] objArr = new Object[]{this};
        aspectOf.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new LdapLoginManagerImpl$5$1$AjcClosure3(objArr));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // Both paths use the same call order: thread context, async backup, single-call wrapper,
        // then the body.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspectOf = AsyncBackupAspect.aspectOf();
        Object[] objArr = new Object[]{this, errorCode};
        aspectOf.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new LdapLoginManagerImpl$5$1$AjcClosure7(objArr));
    }

    /**
     * Success carries no data, so the reply prepared earlier goes out unchanged.
     */
    static final void success_aroundBody0(LdapLoginManagerImpl$5$1 ajc$this) {
        ajc$this.this$1.ldapLoginManager.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
        ajc$this.val$chain.next();
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$5$1 ajc$this) {
        CompletionSingleCallAspect aspectOf = CompletionSingleCallAspect.aspectOf();
        Object[] objArr = new Object[]{ajc$this};
        aspectOf.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new LdapLoginManagerImpl$5$1$AjcClosure1(objArr));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$5$1 ajc$this, ErrorCode errorCode) {
        // The error is placed on the shared reply before sending. chain.next() follows, so a
        // failed sync does not hold up the next task.
        ajc$this.val$reply.setError(errorCode);
        ajc$this.this$1.ldapLoginManager.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
        ajc$this.val$chain.next();
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$5$1 ajc$this, ErrorCode errorCode) {
        CompletionSingleCallAspect aspectOf = CompletionSingleCallAspect.aspectOf();
        Object[] objArr = new Object[]{ajc$this, errorCode};
        aspectOf.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new LdapLoginManagerImpl$5$1$AjcClosure5(objArr));
    }
}
