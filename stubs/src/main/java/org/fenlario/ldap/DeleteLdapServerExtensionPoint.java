/* Stand-in for the host's LDAP module: called before an LDAP/AD server is deleted. */
package org.fenlario.ldap;

import org.fenlario.header.core.NoErrorCompletion;

public interface DeleteLdapServerExtensionPoint {
    void beforeDeleteLdapServer(String ldapServerUuid, NoErrorCompletion completion);
}
