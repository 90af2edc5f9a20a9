/* Stand-in for the host's LDAP module: decides, by DN, whether a search result is selected. */
package org.fenlario.ldap;

public abstract class ResultFilter {
    public abstract boolean needSelect(String dn);
}
