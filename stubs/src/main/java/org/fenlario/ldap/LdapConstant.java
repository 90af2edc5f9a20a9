/* Stand-in for the host's LDAP module: its constants. */
package org.fenlario.ldap;

public interface LdapConstant {
    String[] QUERY_LDAP_ENTRY_MUST_RETURN_ATTRIBUTES = {"cn", "uid", "objectClass", "distinguishedName", "entryUUID"};
}
