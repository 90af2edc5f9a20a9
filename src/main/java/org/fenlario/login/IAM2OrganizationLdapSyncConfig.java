/*
 * Mutable holder that pairs an organization sync strategy with a list of IAM2 LDAP sync rules.
 * Both fields stay null until set, and getRules returns the stored list itself.
 */
package org.fenlario.login;

import java.util.List;

public class IAM2OrganizationLdapSyncConfig {
    private OrganizationSyncStrategy strategy;
    private List<IAM2LdapSyncRule> rules;

    public List<IAM2LdapSyncRule> getRules() {
        return rules;
    }

    public void setRules(List<IAM2LdapSyncRule> rules) {
        this.rules = rules;
    }

    public OrganizationSyncStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(OrganizationSyncStrategy strategy) {
        this.strategy = strategy;
    }
}
