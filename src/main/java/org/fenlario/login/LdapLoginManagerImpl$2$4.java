/*
 * Runs when a while loop has finished and marks the enclosing page done, so paging continues once
 * every item of the page has been handled.
 */
package org.fenlario.login;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.PaginateCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class LdapLoginManagerImpl$2$4 extends WhileDoneCompletion {
    final  LdapLoginManagerImpl$2 outer;
    private final  PaginateCompletion paginateCompletion;

    LdapLoginManagerImpl$2$4(LdapLoginManagerImpl$2 outer, AsyncBackup backup, AsyncBackup[] backups, PaginateCompletion paginateCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.paginateCompletion = paginateCompletion;
    }

    public void done(ErrorCodeList errorCodeList) {
        // The collected error codes are not inspected, so the page completes even if some steps
        // failed.
        this.paginateCompletion.done();
    }
}
