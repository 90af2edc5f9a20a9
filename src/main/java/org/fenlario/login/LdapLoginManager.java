/*
 * Gives the ldap.login service ID and string codes for user and organization sync progress and
 * finish, and for the start of stale-binding cleanup.
 */
package org.fenlario.login;

public interface LdapLoginManager {
    String SERVICE_ID = "ldap.login";

    String PROCESS_SYNC_LDAP_USER = "39";
    String FINISH_SYNC_LDAP_USER = "40";

    String PROCESS_SYNC_LDAP_ORG = "79";
    String FINISH_SYNC_LDAP_ORG = "80";

    String START_CLEAN_UP_STALE_LDAP_BINDINGS = "90";
}
