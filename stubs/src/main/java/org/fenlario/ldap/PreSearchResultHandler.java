/* Stand-in for the host's LDAP module: decides, by DN, whether a search result is kept. */
package org.fenlario.ldap;

public interface PreSearchResultHandler {
    boolean preHandle(String dn);
}
