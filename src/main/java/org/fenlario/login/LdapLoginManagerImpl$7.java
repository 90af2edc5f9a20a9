/*
 * A no-rollback flow step that reads user entries from the LDAP server and syncs each one into an
 * IAM2 virtual ID. run loads the sync rules from this uuid's system tag, or uses a default, and
 * groups them by LDAP attribute. It then builds the attribute list and an AND filter and runs the
 * search. While walks the results one entry at a time, and each entry passes through the AsyncSafe
 * around advice to lambda$1_aroundBody0, which runs a SyncVirtualID job. The While run is given a
 * LdapLoginManagerImpl$7$2 completion that holds the trigger.
 */
package org.fenlario.login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.HardcodedFilter;
import org.springframework.ldap.filter.NotFilter;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.ldap.LdapConstant;
import org.fenlario.ldap.LdapSystemTags;
import org.fenlario.utils.gson.JSONObjectUtil;

class LdapLoginManagerImpl$7 extends NoRollbackFlow {
    String __name__ = "sync-iam2-virtual-id";
    final LdapLoginManagerImpl ldapLoginManager;
    private final String uuid;
    /**
     * Static join point for the per-entry lambda. initJoinPoints fills it once from the static
     * initializer, and every entry reuses it.
     */
    private static JoinPoint.StaticPart syncEntryJoinPoint;

    static {
        initJoinPoints();
    }
    
    LdapLoginManagerImpl$7(LdapLoginManagerImpl ldapLoginManager, String uuid) {
        this.ldapLoginManager = ldapLoginManager;
        this.uuid = uuid;
    }
    
    @Override
    public void run(FlowTrigger trigger, Map data) {
        IAM2VirtualIDLdapSyncConfig config;
        // With no stored configuration tag on this uuid, the default config syncs only the name,
        // taken from distinguishedName.
        if (!IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION.hasTag(this.uuid)) {
            config = this.generateDefaultConfig();
        } else {
            String configuration = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION.getTokenByResourceUuid(this.uuid, IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN);
            config = JSONObjectUtil.toObject(configuration, IAM2VirtualIDLdapSyncConfig.class);
        }
        Map<String, List<IAM2LdapSyncRule>> attributeRuleMap = new HashMap<>();
        for (IAM2LdapSyncRule rule : config.getRules()) {
            // Groups the rules by LDAP attribute, so several rules can read the same attribute;
            // two rules on mail give mail -> [r1, r2].
            attributeRuleMap.computeIfAbsent(rule.getAttribute(), x -> new ArrayList<>());
            attributeRuleMap.get(rule.getAttribute()).add(rule);
        }
        // The set removes duplicates across the rule attributes, the must-return attributes and
        // the global uuid key, so each one is requested once.
        Set<String> returnAttributeSet = new HashSet<>(attributeRuleMap.keySet());
        returnAttributeSet.addAll(Arrays.asList(LdapConstant.QUERY_LDAP_ENTRY_MUST_RETURN_ATTRIBUTES));
        returnAttributeSet.add(LdapLoginManagerImpl.ldapUtil.getGlobalUuidKey());
        String[] returnAttributes = returnAttributeSet.toArray(new String[0]);
        AndFilter userFilter = new AndFilter();
        // The base user filter always applies. Entries that match the clean-binding filter are
        // excluded, and a non-empty allow-list filter must also match, giving the shape
        // (&(base)(!(clean))(allow)).
        userFilter.and(new HardcodedFilter(IAM2LdapGlobalConfig.LDAP_USER_SYNC_FILTER.value()));
        String cleanBindingFilter = LdapSystemTags.LDAP_CLEAN_BINDING_FILTER.getTokenByResourceUuid(this.uuid, LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN);
        if (StringUtils.isNotEmpty(cleanBindingFilter)) {
            userFilter.and(new NotFilter(new HardcodedFilter(cleanBindingFilter)));
        }
        String allowListFilter = LdapSystemTags.LDAP_ALLOW_LIST_FILTER.getTokenByResourceUuid(this.uuid, LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN);
        if (StringUtils.isNotEmpty(allowListFilter)) {
            userFilter.and(new HardcodedFilter(allowListFilter));
        }
        LdapLoginManagerImpl.logger.debug("user filter is " + userFilter.toString());
        // The number of returned entries is capped by LDAP_MAXIMUM_SYNC_USERS from global config.
        List<Object> result = LdapLoginManagerImpl.ldapUtil.searchLdapEntry(userFilter.toString(), IAM2LdapGlobalConfig.LDAP_MAXIMUM_SYNC_USERS.value(Integer.class), returnAttributes, null, false);
        String globalUuidKey = LdapLoginManagerImpl.ldapUtil.getGlobalUuidKey();
        // Progress is reported under PROCESS_SYNC_LDAP_USER with a ten-minute bound, which is
        // 600000 milliseconds after the int cast.
        this.ldapLoginManager.progRpt.reportProgressUntil(LdapLoginManager.PROCESS_SYNC_LDAP_USER, (int)TimeUnit.MINUTES.toMillis(10L));
        new While(result).each((object, whileCompletion) -> {
            // the per-entry sync runs through the AsyncSafe advice, which invokes lambda$1_aroundBody0
            JoinPoint point = Factory.makeJP(syncEntryJoinPoint, this, this, new Object[]{attributeRuleMap, globalUuidKey, object, whileCompletion});
            // The closure state holds this flow, the four lambda arguments and then the join
            // point, in the order that lambda$1_aroundBody0 takes them.
            AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new LdapLoginManagerImpl$7$AjcClosure1(new Object[]{this, attributeRuleMap, globalUuidKey, object, whileCompletion, point}), point);
        }).run(new LdapLoginManagerImpl$7$2(this, trigger, new AsyncBackup[0], trigger));
    }

    /**
     * Builds a config with one required SYSTEM rule that maps the LDAP distinguishedName attribute
     * to name.
     */
    private IAM2VirtualIDLdapSyncConfig generateDefaultConfig() {
        IAM2VirtualIDLdapSyncConfig result = new IAM2VirtualIDLdapSyncConfig();
        result.setRules(new ArrayList());
        
        IAM2LdapSyncRule nameSyncRule = new IAM2LdapSyncRule();
        nameSyncRule.setName("name");
        nameSyncRule.setAttribute("distinguishedName");
        nameSyncRule.setOptional(false);
        nameSyncRule.setType(SyncRuleAttributeType.SYSTEM);
        result.getRules().add(nameSyncRule);
        
        return result;
    }
    
    /**
     * Per-entry body: it runs one LDAP entry, together with the shared rule map and uuid key,
     * through a new SyncVirtualID. whileCompletion goes into the completion passed to run, which
     * links this entry back to the While loop.
     */
    static final void lambda$1_aroundBody0(LdapLoginManagerImpl$7 flow, Map attributeRuleMap, String globalUuidKey, Object object, WhileCompletion whileCompletion, JoinPoint point) {
        // A fresh job is made for each entry, so per-entry fields are never shared; only the rule
        // map is common to all entries.
        LdapLoginManagerImpl.SyncVirtualID syncVirtualID = flow.ldapLoginManager.new SyncVirtualID();
        syncVirtualID.ldapEntry = object;
        syncVirtualID.attributeRuleMap = attributeRuleMap;
        syncVirtualID.globalUuidKey = globalUuidKey;
        syncVirtualID.run(new LdapLoginManagerImpl$7$1(flow, whileCompletion, new AsyncBackup[0], whileCompletion));
    }

    /**
     * Called once from the static initializer. It describes lambda$1 with its four parameters and
     * a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LdapLoginManagerImpl.java", LdapLoginManagerImpl$7.class);
        syncEntryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$1", "org.fenlario.login.LdapLoginManagerImpl$7", "java.util.Map:java.lang.String:java.lang.Object:org.fenlario.header.core.WhileCompletion", "arg0:arg1:object:whileCompletion", "", "void"), 1231);
    }
}
