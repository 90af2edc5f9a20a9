/*
 * A chain task that creates the binding between an IAM2 virtual ID and an LDAP uid through the
 * outer manager's doCreateIAM2VirtualIDLdapBinding. run applies the thread-context before-advice,
 * and the async-backup around-advice then reaches runLogSafe, which wraps runBody in the log-safe
 * advice. runBody hands the outcome to a completion that reports to the caller and then calls
 * chain.next().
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
import org.fenlario.header.core.ReturnValueCompletion;

class LdapLoginManagerImpl$19 extends ChainTask {
    final  LdapLoginManagerImpl outer;
    private final  String virtualIDUuid;
    private final  String ldapUid;
    private final  String resourceUuid;
    private final  String globalUuid;
    /**
     * This is the caller's completion; it is passed on to the inner completion that runBody
     * builds.
     */
    private final  ReturnValueCompletion completion;

    LdapLoginManagerImpl$19(LdapLoginManagerImpl outer, AsyncBackup backup, AsyncBackup[] backups, String virtualIDUuid, String ldapUid, String resourceUuid, String globalUuid, ReturnValueCompletion completion) {
        super(backup, backups);
        this.outer = outer;
        this.virtualIDUuid = virtualIDUuid;
        this.ldapUid = ldapUid;
        this.resourceUuid = resourceUuid;
        this.globalUuid = globalUuid;
        this.completion = completion;
        // The finally block makes the PassMaskWords after-advice run even if the thread-context
        // after-advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    /**
     * The signature equals the task name, so two tasks for the same ldapUid report the same
     * signature.
     */
    public String getSyncSignature() {
        return getName();
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new LdapLoginManagerImpl$19$AjcClosure3(new Object[]{this, chain}));
    }

    public String getName() {
        // For ldapUid "jdoe" this yields "create-binding-for-ldap-uid-jdoe"; a null uid is
        // formatted as the text "null".
        return String.format("create-binding-for-ldap-uid-%s", this.ldapUid);
    }

    static final void runBody(LdapLoginManagerImpl$19 self, SyncTaskChain chain) {
        // The chain is passed twice: once as the inner completion's async backup and once as the
        // chain that completion advances.
        self.outer.doCreateIAM2VirtualIDLdapBinding(self.virtualIDUuid, self.ldapUid, self.resourceUuid, self.globalUuid, new LdapLoginManagerImpl$19$1(self, chain, new AsyncBackup[0], self.completion, chain));
    }

    static final void runLogSafe(LdapLoginManagerImpl$19 self, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(self, new LdapLoginManagerImpl$19$AjcClosure1(new Object[]{self, chain}));
    }
}
