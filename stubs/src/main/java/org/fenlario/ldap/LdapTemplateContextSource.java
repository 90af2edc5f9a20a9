/* Stand-in for the host's LDAP module: a connection to a stored LDAP/AD server. */
package org.fenlario.ldap;

import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.core.support.LdapContextSource;

public class LdapTemplateContextSource {
    private final LdapTemplate ldapTemplate;
    private final LdapContextSource ldapContextSource;

    public LdapTemplateContextSource(LdapTemplate ldapTemplate, LdapContextSource ldapContextSource) {
        this.ldapTemplate = ldapTemplate;
        this.ldapContextSource = ldapContextSource;
    }

    public LdapTemplate getLdapTemplate() {
        return ldapTemplate;
    }

    public LdapContextSource getLdapContextSource() {
        return ldapContextSource;
    }
}
