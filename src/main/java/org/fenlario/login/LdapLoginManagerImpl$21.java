/*
 * Queues an IAM2 virtual-ID login against LDAP as a chain task. run first applies the
 * thread-context advice, then the async-backup advice, and then the log-safe advice through
 * run_aroundBody2. Last, run_aroundBody0 passes the username, the password and a callback to the
 * owner's doLoginIAM2VirtualIDWithLdap; that callback holds the reply and the chain. The sync
 * signature equals the name, so tasks for the same username share a signature.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.identity.APILogInReply;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapMsg;

class LdapLoginManagerImpl$21 extends ChainTask {
    private final APILogInReply reply;
    private final APILoginIAM2VirtualIDWithLdapMsg msg;
    final LdapLoginManagerImpl owner;

    LdapLoginManagerImpl$21(LdapLoginManagerImpl impl, AsyncBackup backup, AsyncBackup[] backups, APILoginIAM2VirtualIDWithLdapMsg msg, APILogInReply reply) {
        super(backup, backups);
        this.owner = impl;
        this.msg = msg;
        this.reply = reply;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // The finally makes the mask-words advice run even when the thread-context advice
            // throws.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        return getName();
    }

    @Override
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new LdapLoginManagerImpl$21$AjcClosure3(new Object[]{this, chain}));
    }

    @Override
    public String getName() {
        // For a username of admin this gives login-iam2-virtual-id-with-ldap-admin.
        return String.format("login-iam2-virtual-id-with-ldap-%s", this.msg.getUsername());
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$21 task, SyncTaskChain chain) {
        // The chain is not advanced here; it goes to the callback along with the reply, so
        // releasing the chain is left to that callback.
        task.owner.doLoginIAM2VirtualIDWithLdap(task.msg.getUsername(), task.msg.getPassword(),
                new LdapLoginManagerImpl$21$1(task, task.msg, new AsyncBackup[0], task.reply, task.msg, chain));
    }

    static final void run_aroundBody2(LdapLoginManagerImpl$21 task, SyncTaskChain syncTaskChain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new LdapLoginManagerImpl$21$AjcClosure1(new Object[]{task, syncTaskChain}));
    }
}
