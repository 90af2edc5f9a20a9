/*
 * Completion that publishes an APICreateIAM2VirtualIDLdapBindingEvent once a
 * LdapResourceRefInventory result or an error arrives. success sets the inventory on the event and
 * fail sets the error code. Either path then publishes that same event through the manager's bus.
 * Each callback first runs the thread-context before advice, then the backup around advice. That
 * advice's closure enters the single-call around advice, whose closure runs the body.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingEvent;
import org.fenlario.login.entity.LdapResourceRefInventory;

class LdapLoginManagerImpl$20 extends ReturnValueCompletion<LdapResourceRefInventory> {
    final LdapLoginManagerImpl manager;
    /**
     * The single event both callbacks fill and publish.
     */
    private final APICreateIAM2VirtualIDLdapBindingEvent evt;

    LdapLoginManagerImpl$20(LdapLoginManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APICreateIAM2VirtualIDLdapBindingEvent evt) {
        super(backup, backups);
        this.manager = manager;
        this.evt = evt;
        // Registers the completion with the thread-context aspect after its fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(LdapResourceRefInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$20$AjcClosure3(new Object[]{this, inv}));
    }

    static final void success_aroundBody0(LdapLoginManagerImpl$20 completion, LdapResourceRefInventory inv) {
        // Set before publish, so the published event carries the inventory.
        completion.evt.setInventory(inv);
        completion.manager.bus.publish(completion.evt);
    }

    static final void success_aroundBody2(LdapLoginManagerImpl$20 completion, LdapResourceRefInventory inventory) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new LdapLoginManagerImpl$20$AjcClosure1(new Object[]{completion, inventory}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$20$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void fail_aroundBody4(LdapLoginManagerImpl$20 completion, ErrorCode errorCode) {
        // Same event as on success, now carrying the error code instead of an inventory.
        completion.evt.setError(errorCode);
        completion.manager.bus.publish(completion.evt);
    }

    static final void fail_aroundBody6(LdapLoginManagerImpl$20 completion, ErrorCode code) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new LdapLoginManagerImpl$20$AjcClosure5(new Object[]{completion, code}));
    }
}
