package org.fenlario.login;

import org.fenlario.header.identity.login.LoginSessionInfo;

/**
 * The result of an iam2-ldap login: the uuid of the virtual ID the LDAP user resolved to.
 */
public class LdapLoginInfo extends LoginSessionInfo {
    public LdapLoginInfo(String virtualIDUuid) {
        setUserUuid(virtualIDUuid);
    }
}
