/*
 * Wraps one LDAP server sync request as a chain task, named by a signature built from the
 * request's UUID. run applies thread-context advice and then async-backup advice around a closure,
 * and run_aroundBody2 wraps a further closure in log-safe advice. run_aroundBody0 does the work.
 * While organizations are loading from the database, it answers at once with an error. Otherwise
 * it starts the manager's sync and hands the message, a fresh reply and the chain to a completion.
 */
package org.fenlario.login;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.login.message.SyncLdapServerMsg;
import org.fenlario.login.message.SyncLdapServerReply;

class LdapLoginManagerImpl$5 extends ChainTask {

    /**
     * Owning manager, used here for its message bus, its sync routine and its static loading flag.
     */
    final LdapLoginManagerImpl ldapLoginManager;
    private final SyncLdapServerMsg msg;

    LdapLoginManagerImpl$5(final LdapLoginManagerImpl ldapLoginManager, AsyncBackup backup, AsyncBackup[] backups, SyncLdapServerMsg msg) {
        super(backup, backups);


        this.ldapLoginManager = ldapLoginManager;
        this.msg = msg;

        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }

    }

    @Override
    public String getSyncSignature() {
        // Example: a message whose UUID is abc yields sync-ldap-server-abc, and getName returns
        // the same string.
        return String.format("sync-ldap-server-%s", msg.getUuid());
    }

    @Override
    public void run(final SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // The closure captures this and chain as state indexes 0 and 1, which is the layout
        // AjcClosure3 expects.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new LdapLoginManagerImpl$5$AjcClosure3(new Object[]{this, chain}));
    }

    @Override
    public String getName() {
        return getSyncSignature();
    }

    static final void run_aroundBody0(final LdapLoginManagerImpl$5 self, final SyncTaskChain chain) {
        SyncLdapServerReply reply = new SyncLdapServerReply();
        // While the static loading flag is set, no sync starts. The request still gets an error
        // reply and chain.next() is called, so the chain moves on instead of waiting on this task.
        if (LdapLoginManagerImpl.loadingOrganizationsFromDB) {
            reply.setError(Platform.operr("ZStack is loading ldap organizations from DB now, can not execute sync operation"));
            self.ldapLoginManager.bus.reply(self.msg, reply);
            chain.next();
            return;
        }
        
        // The completion gets the chain twice, once as its enclosing reference and once as a
        // captured value, along with the message, the reply and an empty backup array.
        self.ldapLoginManager.doSyncLdapServer(self.msg, new LdapLoginManagerImpl$5$1(self, chain, new AsyncBackup[0], self.msg, reply, chain));
    }

    static final void run_aroundBody2(final LdapLoginManagerImpl$5 self, final SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(self, new LdapLoginManagerImpl$5$AjcClosure1(new Object[]{self, chain}));
    }
}
