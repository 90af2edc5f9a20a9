/*
 * Completion for an LDAP server sync request. On success it sends the prepared SyncLdapServerReply
 * unchanged, and on failure it first sets the error on it. In both cases it then calls
 * chain.next() so the SyncTaskChain can move on. success and fail each set thread context and pass
 * through async-backup advice, then single-call advice, before reaching the matching plain body.
 */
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

class LdapLoginManagerImpl$5$1 extends Completion {
    final LdapLoginManagerImpl$5 parent;
    private final SyncTaskChain chain;
    private final SyncLdapServerMsg msg;
    private final SyncLdapServerReply reply;

    /**
     * Unlike $4$1, this constructor takes the message before the reply, so argument order must be
     * checked at call sites.
     */
    LdapLoginManagerImpl$5$1(LdapLoginManagerImpl$5 parent, AsyncBackup backup, AsyncBackup[] backups, SyncLdapServerMsg msg, SyncLdapServerReply reply, SyncTaskChain chain) {
        super(backup, backups);
        this.parent = parent;
        this.msg = msg;
        this.reply = reply;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new LdapLoginManagerImpl$5$1$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new LdapLoginManagerImpl$5$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$5$1 self) {
        // Success adds nothing to the reply, so whatever it carries was set before this completion
        // was built.
        self.parent.ldapLoginManager.bus.reply(self.msg, self.reply);
        self.chain.next();
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$5$1 self) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(self, new LdapLoginManagerImpl$5$1$AjcClosure1(new Object[]{self}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$5$1 self, ErrorCode errorCode) {
        // The error is set before the reply is sent; calling next() afterwards keeps a failed sync
        // from holding up later tasks in the chain.
        self.reply.setError(errorCode);
        self.parent.ldapLoginManager.bus.reply(self.msg, self.reply);
        self.chain.next();
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$5$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(self, new LdapLoginManagerImpl$5$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
