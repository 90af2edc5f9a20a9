/*
 * A completion for the end of a while loop that marks the enclosing page done. done passes through
 * the async-backup around-advice, whose closure runs doneBody, and doneBody then calls
 * paginateCompletion.done().
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.PaginateCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class LdapLoginManagerImpl$2$6 extends WhileDoneCompletion {
    final  LdapLoginManagerImpl$2 outer;
    private final  PaginateCompletion paginateCompletion;

    LdapLoginManagerImpl$2$6(LdapLoginManagerImpl$2 outer, AsyncBackup backup, AsyncBackup[] backups, PaginateCompletion paginateCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.paginateCompletion = paginateCompletion;
        // Runs after the fields are assigned, so the advice sees a fully built completion.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new LdapLoginManagerImpl$2$6$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void doneBody(LdapLoginManagerImpl$2$6 self, ErrorCodeList errorCodeList) {
        // The error list is ignored, so the page completes even when some loop steps failed.
        self.paginateCompletion.done();
    }
}
