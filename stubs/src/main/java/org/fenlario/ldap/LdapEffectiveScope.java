/* Stand-in for the host's LDAP module: the scope an LDAP/AD server is added for. */
package org.fenlario.ldap;

public class LdapEffectiveScope {
    private final String scope;

    public LdapEffectiveScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return scope;
    }
}
