/*
 * A no-rollback flow step that syncs LDAP organizational units or groups into IAM2 organizations,
 * but only when this uuid carries an organization sync config tag; otherwise it moves on at once.
 * It groups the rules by attribute, builds the return attributes and an AND filter whose base
 * depends on the strategy, and runs the search. The results go to SyncLdapOrganizationByOU or
 * SyncLdapOrganizationByGroup. Each job gets a completion, $8$1 or $8$2, that reports the finish
 * and advances the trigger.
 */
package org.fenlario.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.HardcodedFilter;
import org.springframework.ldap.filter.NotFilter;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.ldap.LdapSystemTags;
import org.fenlario.utils.gson.JSONObjectUtil;

class LdapLoginManagerImpl$8 extends NoRollbackFlow {
    String __name__ = "sync-ldap-organization";
    final LdapLoginManagerImpl ldapLoginManager;
    private final String uuid;
    
    LdapLoginManagerImpl$8(LdapLoginManagerImpl ldapLoginManager, String uuid) {
        this.ldapLoginManager = ldapLoginManager;
        this.uuid = uuid;
    }
    
    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The return after next keeps the search and the sync from running when nothing is
        // configured.
        if (!IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION.hasTag(this.uuid)) {
            LdapLoginManagerImpl.logger.debug("no organization sync config detected, skip it");
            trigger.next();
            return;
        }
        String configuration = IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION.getTokenByResourceUuid(this.uuid, IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN);
        IAM2OrganizationLdapSyncConfig config = JSONObjectUtil.toObject(configuration, IAM2OrganizationLdapSyncConfig.class);
        Map<String, List<IAM2LdapSyncRule>> attributeRuleMap = new HashMap<>();
        for (IAM2LdapSyncRule rule : config.getRules()) {
            // Same per-attribute grouping as the user sync step: rules that share an attribute end
            // up in one list.
            attributeRuleMap.computeIfAbsent(rule.getAttribute(), x -> new ArrayList<>());
            attributeRuleMap.get(rule.getAttribute()).add(rule);
        }
        Set<String> returnAttributeSet = new HashSet<>(attributeRuleMap.keySet());
        // The uuid key and both membership keys are requested on every search, whatever the rules
        // name.
        returnAttributeSet.add(LdapLoginManagerImpl.ldapUtil.getGlobalUuidKey());
        returnAttributeSet.add(LdapLoginManagerImpl.ldapUtil.getMemberOfKey());
        returnAttributeSet.add(LdapLoginManagerImpl.ldapUtil.getMemberKey());
        String[] returnAttributes = returnAttributeSet.toArray(new String[0]);
        AndFilter orgFilter = new AndFilter();
        // The Organization strategy uses the organization filter; any other strategy value uses
        // the group filter.
        if (config.getStrategy().equals(OrganizationSyncStrategy.Organization)) {
            orgFilter.and(new HardcodedFilter(IAM2LdapGlobalConfig.LDAP_ORGANIZATION_SYNC_FILTER.value()));
        } else {
            orgFilter.and(new HardcodedFilter(IAM2LdapGlobalConfig.LDAP_GROUP_SYNC_FILTER.value()));
        }
        String cleanBindingFilter = LdapSystemTags.LDAP_CLEAN_BINDING_FILTER.getTokenByResourceUuid(this.uuid, LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN);
        if (StringUtils.isNotEmpty(cleanBindingFilter)) {
            orgFilter.and(new NotFilter(new HardcodedFilter(cleanBindingFilter)));
        }
        String allowListFilter = LdapSystemTags.LDAP_ALLOW_LIST_FILTER.getTokenByResourceUuid(this.uuid, LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN);
        if (StringUtils.isNotEmpty(allowListFilter)) {
            orgFilter.and(new HardcodedFilter(allowListFilter));
        }
        LdapLoginManagerImpl.logger.debug("organization filter is " + orgFilter.toString());
        LdapLoginManagerImpl.logger.debug("organization return attributes is " + returnAttributeSet);
        // The number of returned entries is capped by LDAP_MAXIMUM_SYNC_ORGANIZATIONS.
        List<Object> result = LdapLoginManagerImpl.ldapUtil.searchLdapEntry(orgFilter.toString(), IAM2LdapGlobalConfig.LDAP_MAXIMUM_SYNC_ORGANIZATIONS.value(Integer.class), returnAttributes, null, false);
        this.ldapLoginManager.progRpt.reportProgressUntil(LdapLoginManager.PROCESS_SYNC_LDAP_ORG, (int)TimeUnit.MINUTES.toMillis(10L));
        // The same strategy test as above, so the job type always matches the filter used for the
        // search.
        if (config.getStrategy().equals(OrganizationSyncStrategy.Organization)) {
            // Inner instance bound to the manager; it receives the rule map, the full search
            // result and this uuid.
            LdapLoginManagerImpl.SyncLdapOrganizationByOU syncLdapOrganizationByOU = ldapLoginManager.new SyncLdapOrganizationByOU();
            syncLdapOrganizationByOU.attributeRuleMap = attributeRuleMap;
            syncLdapOrganizationByOU.result = result;
            syncLdapOrganizationByOU.uuid = this.uuid;
            // The trigger is passed both as the async backup and as the trigger that done
            // advances.
            syncLdapOrganizationByOU.run(new LdapLoginManagerImpl$8$1(this, new AsyncBackup[]{trigger}, trigger));
        } else {
            LdapLoginManagerImpl.SyncLdapOrganizationByGroup syncLdapOrganizationByGroup = ldapLoginManager.new SyncLdapOrganizationByGroup();
            syncLdapOrganizationByGroup.attributeRuleMap = attributeRuleMap;
            syncLdapOrganizationByGroup.result = result;
            syncLdapOrganizationByGroup.uuid = this.uuid;
            syncLdapOrganizationByGroup.run(new LdapLoginManagerImpl$8$2(this, new AsyncBackup[]{trigger}, trigger));
        }
    }
}
