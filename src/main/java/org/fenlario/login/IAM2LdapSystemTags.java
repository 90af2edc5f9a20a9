/*
 * Defines two patterned system tags on LDAP server resources that hold per-server sync
 * configuration, one for virtual IDs and one for organizations.
 */
package org.fenlario.login;

import org.fenlario.header.tag.TagDefinition;
import org.fenlario.ldap.LdapServerVO;
import org.fenlario.tag.PatternedSystemTag;

@TagDefinition
public class IAM2LdapSystemTags {
    public static String VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN = "virtualIDSyncConfiguration";
    /**
     * The pattern expands to virtualIDSyncConfiguration::{virtualIDSyncConfiguration}, so the
     * token is both the tag prefix and the name of its single placeholder.
     */
    public static PatternedSystemTag VIRTUAL_ID_SYNC_CONFIGURATION = new PatternedSystemTag(String.format("%s::{%s}",
            IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN, VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN), LdapServerVO.class);

    public static String ORGANIZATION_SYNC_CONFIGURATION_TOKEN = "organizationSyncConfiguration";
    public static PatternedSystemTag ORGANIZATION_SYNC_CONFIGURATION = new PatternedSystemTag(String.format("%s::{%s}",
            IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN, ORGANIZATION_SYNC_CONFIGURATION_TOKEN), LdapServerVO.class);
}
