/*
 * Declares the global settings in category iam2Ldap that drive LDAP synchronization. These are
 * three LDAP search filter strings for users, organizational units and groups, an on/off switch
 * and a period for automatic sync, and upper limits on how many users and organizations a sync
 * takes. Each field is a GlobalConfig keyed by category and name. GlobalConfigDef supplies its
 * type and default, and GlobalConfigValidation checks it.
 */
package org.fenlario.login;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigDef;
import org.fenlario.core.config.GlobalConfigDefinition;
import org.fenlario.core.config.GlobalConfigValidation;
import org.fenlario.ldap.LdapServerVO;
import org.fenlario.resourceconfig.BindResourceConfig;

@GlobalConfigDefinition
public class IAM2LdapGlobalConfig {
    public final static String CATEGORY = "iam2Ldap";

    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "(objectClass=person)", description = "if not specific user sync filter is given default filter")
    public static GlobalConfig LDAP_USER_SYNC_FILTER = new GlobalConfig(CATEGORY, "ldap.user.sync.filter");

    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "(objectclass=organizationalUnit)", description = "if not specific organization sync filter is given default filter")
    public static GlobalConfig LDAP_ORGANIZATION_SYNC_FILTER = new GlobalConfig(CATEGORY, "ldap.org.sync.filter");

    /**
     * The default is an OR filter, so an entry matches when its objectclass is any one of group,
     * posixGroup or groupOfUniqueNames.
     */
    @GlobalConfigValidation
    @GlobalConfigDef(defaultValue = "(|(objectclass=group)(objectclass=posixGroup)(objectclass=groupOfUniqueNames))", description = "if not specific organization sync filter is given default filter")
    public static GlobalConfig LDAP_GROUP_SYNC_FILTER = new GlobalConfig(CATEGORY, "ldap.group.sync.filter");

    /**
     * The value is in seconds, so the default 86400 equals 24 hours. This setting and the switch
     * below also carry BindResourceConfig on LdapServerVO.
     */
    @GlobalConfigValidation
    @BindResourceConfig(LdapServerVO.class)
    @GlobalConfigDef(type = Long.class, defaultValue = "86400", description = "seconds for auto sync ldap server")
    public static GlobalConfig LDAP_AUTO_SYNC_INTERVAL = new GlobalConfig(CATEGORY, "ldap.auto.sync.interval");

    @GlobalConfigValidation
    @BindResourceConfig(LdapServerVO.class)
    @GlobalConfigDef(type = Boolean.class, defaultValue = "false", description = "enable ldap auto sync")
    public static GlobalConfig ENABLE_LDAP_AUTO_SYNC = new GlobalConfig(CATEGORY, "enable.ldap.auto.sync");

    @GlobalConfigValidation
    @GlobalConfigDef(type = Integer.class, defaultValue = "10000", description = "maximum users sync from ldap server")
    public static GlobalConfig LDAP_MAXIMUM_SYNC_USERS = new GlobalConfig(CATEGORY, "ldap.maximum.sync.users");

    @GlobalConfigValidation
    @GlobalConfigDef(type = Integer.class, defaultValue = "1000", description = "maximum organizations sync from ldap server")
    public static GlobalConfig LDAP_MAXIMUM_SYNC_ORGANIZATIONS = new GlobalConfig(CATEGORY, "ldap.maximum.sync.organizations");
}
