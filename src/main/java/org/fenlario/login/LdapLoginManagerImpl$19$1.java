/*
 * A completion given to the binding creation that a chain task starts. It forwards the outcome to
 * the caller's completion and then moves the synchronous task chain on. success and fail each nest
 * three layers: the thread-context before-advice; an async-backup around-advice whose closure
 * calls the matching SingleCall method; and a single-call around-advice whose closure calls the
 * Body method that does the work. Both bodies advance the chain, so the chain moves on whether the
 * binding succeeded or failed.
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

class LdapLoginManagerImpl$19$1 extends ReturnValueCompletion<LdapResourceRefInventory> {
    final  LdapLoginManagerImpl$19 outer;
    /**
     * This is the caller's completion, and it receives the inventory or the error before the chain
     * is touched.
     */
    private final  ReturnValueCompletion completion;
    /**
     * This is the chain of the task that created this completion; each Body method calls next() on
     * it once.
     */
    private final  SyncTaskChain chain;

    LdapLoginManagerImpl$19$1(LdapLoginManagerImpl$19 outer, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion completion, SyncTaskChain chain) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
        this.chain = chain;
        // Runs after all fields are assigned, so the advice sees a fully built completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(LdapResourceRefInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new LdapLoginManagerImpl$19$1$AjcClosure3(new Object[]{this, inv}));
    }

    static final void successBody(LdapLoginManagerImpl$19$1 self, LdapResourceRefInventory inv) {
        // The caller is notified before chain.next(), so the result is delivered before the chain
        // is advanced.
        self.completion.success(inv);
        self.chain.next();
    }

    static final void successSingleCall(LdapLoginManagerImpl$19$1 self, LdapResourceRefInventory inv) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new LdapLoginManagerImpl$19$1$AjcClosure1(new Object[]{self, inv}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new LdapLoginManagerImpl$19$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void failBody(LdapLoginManagerImpl$19$1 self, ErrorCode errorCode) {
        self.completion.fail(errorCode);
        // As on success, the chain is advanced only after the caller's completion has been failed,
        // so a failed binding still lets the chain move on.
        self.chain.next();
    }

    static final void failSingleCall(LdapLoginManagerImpl$19$1 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new LdapLoginManagerImpl$19$1$AjcClosure5(new Object[]{self, errorCode}));
    }
}
