/*
 * Bridges the end of a loop to a paginated operation: when the loop finishes, done calls done on
 * the paginate completion.
 */
package org.fenlario.login;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.PaginateCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class LdapLoginManagerImpl$3$4 extends WhileDoneCompletion {
    private final PaginateCompletion paginateCompletion;
    final LdapLoginManagerImpl$3 owner;

    LdapLoginManagerImpl$3$4(LdapLoginManagerImpl$3 outer, AsyncBackup backup, AsyncBackup[] backups, PaginateCompletion paginateCompletion) {
        super(backup, backups);
        this.owner = outer;
        this.paginateCompletion = paginateCompletion;
    }

    /**
     * Errors collected during the loop are ignored; pagination continues regardless.
     */
    public void done(ErrorCodeList errorCodeList) {
        this.paginateCompletion.done();
    }
}
