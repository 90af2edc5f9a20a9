/* Stand-in for the host's LDAP module: its system tags on LDAP/AD servers. */
package org.fenlario.ldap;

import org.fenlario.tag.PatternedSystemTag;

public class LdapSystemTags {
    public static String LDAP_CLEAN_BINDING_FILTER_TOKEN = "ldapCleanBindingFilter";
    public static PatternedSystemTag LDAP_CLEAN_BINDING_FILTER = new PatternedSystemTag(String.format("%s::{%s}",
            LDAP_CLEAN_BINDING_FILTER_TOKEN, LDAP_CLEAN_BINDING_FILTER_TOKEN), LdapServerVO.class);

    public static String LDAP_ALLOW_LIST_FILTER_TOKEN = "ldapAllowListFilter";
    public static PatternedSystemTag LDAP_ALLOW_LIST_FILTER = new PatternedSystemTag(String.format("%s::{%s}",
            LDAP_ALLOW_LIST_FILTER_TOKEN, LDAP_ALLOW_LIST_FILTER_TOKEN), LdapServerVO.class);
}
