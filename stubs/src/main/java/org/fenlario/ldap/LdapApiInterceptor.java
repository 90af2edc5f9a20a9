/* Stand-in for the host's LDAP module: its API checks; here the connection test of a server. */
package org.fenlario.ldap;

import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapApiInterceptor {
    /** Binds to the server with its url and credentials: null when that works, else the failure. */
    public ErrorCode testAddLdapServerConnection(LdapServerInventory inv) {
        try {
            LdapUtil.connect(inv.getUrl(), inv.getBase(), inv.getUsername(), inv.getPassword())
                    .getLdapContextSource().getReadOnlyContext().close();
            return null;
        } catch (Exception e) {
            return Platform.err(LdapErrors.TEST_LDAP_CONNECTION_FAILED, "cannot connect to LDAP/AD server[url:%s]: %s",
                    inv.getUrl(), e.getMessage());
        }
    }
}
