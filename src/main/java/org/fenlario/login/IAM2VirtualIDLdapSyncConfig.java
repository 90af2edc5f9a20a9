/*
 * Mutable holder for the IAM2 LDAP sync rules that apply to virtual IDs; rules stay null until
 * set.
 */
package org.fenlario.login;

import java.util.List;

public class IAM2VirtualIDLdapSyncConfig {
    private List<IAM2LdapSyncRule> rules;

    public List<IAM2LdapSyncRule> getRules() {
        return rules;
    }

    public void setRules(List<IAM2LdapSyncRule> rules) {
        this.rules = rules;
    }
}
