/*
 * Completion for an LDAP server sync that answers the request message on the manager's bus and
 * then advances the task chain. On failure it first copies the error code into the reply.
 */
package org.fenlario.login;

import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.login.message.SyncLdapServerMsg;
import org.fenlario.login.message.SyncLdapServerReply;

class LdapLoginManagerImpl$6$1 extends Completion {

    /**
     * Enclosing task, used only to reach the manager's message bus.
     */
    final LdapLoginManagerImpl$6 parent;
    private final SyncLdapServerMsg msg;
    private final SyncLdapServerReply reply;
    private final SyncTaskChain chain;

    LdapLoginManagerImpl$6$1(LdapLoginManagerImpl$6 parent, AsyncBackup backup, AsyncBackup[] backups, final SyncLdapServerMsg msg, final SyncLdapServerReply reply, final SyncTaskChain chain) {
        super(backup, backups);

        this.parent = parent;
        this.msg = msg;
        this.reply = reply;
        this.chain = chain;

    }

    @Override
    public void success() {
        // The reply is sent before the chain advances, the same order the failure path keeps.
        parent.ldapLoginManager.bus.reply(msg, reply);
        chain.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        reply.setError(errorCode);
        parent.ldapLoginManager.bus.reply(msg, reply);
        chain.next();
    }
}
