/* Stand-in for the host's LDAP module: called after an LDAP/AD server is updated. */
package org.fenlario.ldap;

public interface UpdateLdapServerExtensionPoint {
    void afterUpdateLdapServer(APIUpdateLdapServerMsg msg);
}
