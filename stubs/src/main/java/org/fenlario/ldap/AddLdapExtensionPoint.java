/* Stand-in for the host's LDAP module: called after an LDAP/AD server is added. */
package org.fenlario.ldap;

public interface AddLdapExtensionPoint {
    void afterAddLdapServer(APIAddLdapServerMsg msg, String ldapServerUuid);
}
