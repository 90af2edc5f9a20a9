/* Stand-in for the host's LDAP module: its error codes. */
package org.fenlario.ldap;

public enum LdapErrors {
    TEST_LDAP_CONNECTION_FAILED,
    BIND_SAME_LDAP_UID_TO_MULTI_ACCOUNT
}
