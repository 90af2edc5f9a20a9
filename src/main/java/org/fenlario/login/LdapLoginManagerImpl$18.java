/*
 * A result filter that selects only the LDAP entries whose DN is not already in the bound list.
 */
package org.fenlario.login;

import java.util.List;

import org.fenlario.ldap.ResultFilter;

class LdapLoginManagerImpl$18 extends ResultFilter {
    final  LdapLoginManagerImpl outer;
    private final  List boundLdapEntryList;

    LdapLoginManagerImpl$18(LdapLoginManagerImpl outer, List boundLdapEntryList) {
        super();
        this.outer = outer;
        this.boundLdapEntryList = boundLdapEntryList;
    }

    public boolean needSelect(String dn) {
        // The check is an exact String.equals match through List.contains. A DN already in the
        // list returns false and is skipped, and an empty list selects every DN.
        return !this.boundLdapEntryList.contains(dn);
    }
}
