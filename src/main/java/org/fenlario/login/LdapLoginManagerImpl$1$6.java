/*
 * Completion for the While loop over one page of delete messages. When every message in the page
 * has finished, done runs its body inside the async backup advice. The body calls done on the
 * page's PaginateCompletion, so paging can go on. The error list is not examined, so failed
 * deletes never stop the paging.
 */
package org.fenlario.login;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.PaginateCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class LdapLoginManagerImpl$1$6 extends WhileDoneCompletion {
    final LdapLoginManagerImpl$1 flow;
    private final PaginateCompletion paginateCompletion ;
    LdapLoginManagerImpl$1$6(LdapLoginManagerImpl$1 flow, AsyncBackup backup, AsyncBackup[] backups,
            PaginateCompletion paginateCompletion) {
        super(backup, backups);
        this.flow = flow;
        this.paginateCompletion = paginateCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    @Override
    public void done(ErrorCodeList errorCodeList) {
        // the completion body runs inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new LdapLoginManagerImpl$1$6$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(LdapLoginManagerImpl$1$6 self, ErrorCodeList errorCodeList) {
        // Hands control back to the paginator for the next page, or to its final completion after
        // the last page.
        self.paginateCompletion.done();
    }
}
