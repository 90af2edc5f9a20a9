/*
 * A bus callback that turns one message reply into the outcome of a Completion held for
 * SyncVirtualID. The constructor calls HasThreadContextAspect's after advice on the new callback.
 * When a reply arrives, run first applies SetThreadContextAspect. It then hands the body, wrapped
 * in a closure, to the AsyncBackupAspect around advice, and run_aroundBody0 reports either failure
 * or success.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;

class LdapLoginManagerImpl$SyncVirtualID$1 extends CloudBusCallBack {
    /**
     * The SyncVirtualID task that created this callback.
     */
    final LdapLoginManagerImpl.SyncVirtualID syncVirtualID;
    /**
     * Receives exactly one outcome per reply, either fail or success.
     */
    private final Completion syncCompletion;

    LdapLoginManagerImpl$SyncVirtualID$1(LdapLoginManagerImpl.SyncVirtualID owner, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.syncVirtualID = owner;
        this.syncCompletion = completion;
        // This runs after both fields are set, so the advice sees a fully built callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        // restore the thread context, then run the body through the AsyncBackupAspect around advice
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // The closure state {this, reply} must match the indexes the closure's run reads.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new LdapLoginManagerImpl$SyncVirtualID$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(LdapLoginManagerImpl$SyncVirtualID$1 self, MessageReply reply) {
        // A failed reply forwards its error to fail; any other reply calls success with no value.
        if (!reply.isSuccess()) {
            self.syncCompletion.fail(reply.getError());
        } else {
            self.syncCompletion.success();
        }

    }
}
