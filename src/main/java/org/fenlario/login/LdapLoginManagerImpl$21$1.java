/*
 * Completion for an APILoginIAM2VirtualIDWithLdapMsg that answers the login and then advances a
 * SyncTaskChain. success puts the SessionInventory on the APILogInReply and fail puts the error
 * code on it. Both then reply to msg through the owning manager's bus and call chain.next(). Each
 * callback passes through the thread-context before advice, the backup around advice and the
 * single-call around advice before its body runs.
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
import org.fenlario.header.identity.APILogInReply;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapMsg;

class LdapLoginManagerImpl$21$1 extends ReturnValueCompletion<SessionInventory> {
    final LdapLoginManagerImpl$21 parent;
    private final APILogInReply reply;
    private final APILoginIAM2VirtualIDWithLdapMsg msg;
    /**
     * Chain advanced after the reply on both paths, so it moves on whatever the login outcome.
     */
    private final SyncTaskChain chain;

    LdapLoginManagerImpl$21$1(LdapLoginManagerImpl$21 parent, AsyncBackup backup, AsyncBackup[] backups, APILogInReply reply, APILoginIAM2VirtualIDWithLdapMsg msg, SyncTaskChain chain) {
        super(backup, backups);
        this.parent = parent;
        this.reply = reply;
        this.msg = msg;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(SessionInventory session) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$21$1$AjcClosure3(new Object[]{this, session}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$21$1 completion, SessionInventory session) {
        completion.reply.setInventory(session);
        // parent.owner is the manager whose bus sends the reply to the original login message.
        completion.parent.owner.bus.reply(completion.msg, completion.reply);
        // Called after the reply, so the chain moves on only once this login is answered.
        completion.chain.next();
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$21$1 completion, SessionInventory inventory) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new LdapLoginManagerImpl$21$1$AjcClosure1(new Object[]{completion, inventory}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$21$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$21$1 completion, ErrorCode errorCode) {
        // The same reply object is used, now carrying the error instead of a session.
        completion.reply.setError(errorCode);
        completion.parent.owner.bus.reply(completion.msg, completion.reply);
        // Advanced on failure too, as on success.
        completion.chain.next();
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$21$1 completion, ErrorCode code) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new LdapLoginManagerImpl$21$1$AjcClosure5(new Object[]{completion, code}));
    }
}
