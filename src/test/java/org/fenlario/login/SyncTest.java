/*
 * Checks that an LDAP server's directory is synced into IAM2 virtual IDs, organizations,
 * attributes and bindings. Most tests start a sync through the API and wait on the long job it
 * returns until the job stops being Running. They then read the database directly to check counts,
 * states and links, and change directory entries over an admin connection between syncs.
 * Configuration is set in two ways: global configs are recorded in changedConfigs and restored
 * after each test, and per-server auto-sync settings are turned off for every server listed in
 * autoSyncServers. The JSON sync rules are built as system tag strings and sent with server add or
 * update messages.
 */
package org.fenlario.login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import org.fenlario.core.Platform;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.longjob.LongJobVO_;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.entity.IAM2AttributeVO;
import org.fenlario.iam2.entity.IAM2AttributeVO_;
import org.fenlario.iam2.entity.IAM2OrganizationVO;
import org.fenlario.iam2.entity.IAM2VirtualIDInventory;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.OrganizationType;
import org.fenlario.iam2.entity.State;
import org.fenlario.iam2.message.CreateIAM2VirtualIDMsg;
import org.fenlario.iam2.message.CreateIAM2VirtualIDReply;
import org.fenlario.ldap.APIUpdateLdapServerMsg;
import org.fenlario.ldap.LdapServerVO;
import org.fenlario.ldap.LdapSystemTags;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingEvent;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingMsg;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingMsg;
import org.fenlario.login.api.APIGetLdapServerAvailableAttributesMsg;
import org.fenlario.login.api.APIGetLdapServerAvailableAttributesReply;
import org.fenlario.login.api.APISyncLdapServerEvent;
import org.fenlario.login.api.APISyncLdapServerMsg;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The sync of an LDAP server into IAM2 (on demand and automatic), its configuration tags, the
 * clean-up of invalid bindings, the attribute listing and the deletion of a server.
 */
public class SyncTest extends PluginTestBase {
    private static final String PEOPLE = "ou=people," + BASE;
    private static final String ENG = "ou=engineering," + PEOPLE;
    private static final String PLATFORM = "ou=platform," + ENG;
    private static final String GROUPS = "ou=groups," + BASE;
    private static final String ALICE = "uid=alice," + PEOPLE;
    private static final String BOB = "uid=bob," + ENG;
    private static final String CAROL = "uid=carol," + PLATFORM;
    private static final String DAVE = "uid=dave," + PLATFORM;
    private static final String DEVS = "cn=developers," + GROUPS;
    private static final String OPS = "cn=operators," + GROUPS;

    /**
     * Holds each global config's value from before its first change in the test; set() uses
     * putIfAbsent, so setting the same config twice still restores the original.
     */
    private final Map<GlobalConfig, String> changedConfigs = new HashMap<>();
    /**
     * Servers whose auto-sync a test may enable; restoreConfigs switches it off for each one so a
     * background sync cannot run into the next test.
     */
    private final List<String> autoSyncServers = new ArrayList<>();

    @After
    public void restoreConfigs() {
        changedConfigs.forEach(GlobalConfig::updateValue);
        autoSyncServers.forEach(uuid -> serverConfig(IAM2LdapGlobalConfig.ENABLE_LDAP_AUTO_SYNC, uuid, false));
    }

    @Test
    public void syncCreatesVirtualIDsThenUpdatesThemAndStalesVanishedOnes() throws Exception {
        // The first sync creates one virtual ID and one binding per user entry; the test expects
        // four of each.
        assertEquals("Succeeded", sync(serverUuid));
        assertEquals(4, count(IAM2VirtualIDVO.class));
        LdapResourceRefVO ref = Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, ALICE).find();
        assertEquals(entryUUID(ALICE), ref.getLdapGlobalUuid());
        // the default rule names a virtual ID from distinguishedName
        assertEquals(ALICE, virtualID(vid(ALICE)).getName());

        String bob = vid(BOB);
        String dave = vid(DAVE);
        try (LDAPConnection c = ldap()) {
            // DAVE's entry is deleted between syncs to show how an entry that has vanished is
            // handled.
            c.delete(DAVE);
        }
        assertEquals("Succeeded", sync(serverUuid));
        // There are still four virtual IDs but only three bindings. The vanished entry's virtual
        // ID is kept and marked Staled, and its binding is removed. BOB keeps the same UUID, so
        // surviving entries are updated, not recreated.
        assertEquals(4, count(IAM2VirtualIDVO.class));
        assertEquals(3, count(LdapResourceRefVO.class));
        assertEquals(bob, vid(BOB));
        assertNull(vid(DAVE));
        assertEquals(State.Staled, virtualID(dave).getState());
    }

    @Test
    public void syncTakesAtMostTheMaximumUsersAndOrganizations() throws Exception {
        set(IAM2LdapGlobalConfig.LDAP_MAXIMUM_SYNC_USERS, 2);
        set(IAM2LdapGlobalConfig.LDAP_MAXIMUM_SYNC_ORGANIZATIONS, 2);
        // The Organization strategy makes the sync create organizations, so the organization limit
        // comes into play.
        assertSuccess(update(serverUuid, orgTag("Organization")));
        assertEquals("Succeeded", sync(serverUuid));
        assertEquals(2, count(IAM2VirtualIDVO.class));
        // two OUs and the root
        assertEquals(3, count(IAM2OrganizationVO.class));
    }

    @Test
    public void syncIsRefusedForAnotherScopeOrAFailedConnection() throws Exception {
        // A server added with scope Account is refused for sync.
        assertFailure(api(syncMsg(addServer("Account"))));

        APIUpdateLdapServerMsg msg = new APIUpdateLdapServerMsg();
        msg.setLdapServerUuid(serverUuid);
        msg.setPassword("wrong");
        // The password update is accepted, and only the sync that uses the new credentials fails.
        assertSuccess(api(msg));
        assertFailure(api(syncMsg(serverUuid)));
        // No long job row exists, so the refusal happens before any job is recorded.
        assertEquals(0, count(LongJobVO.class));
    }

    @Test
    public void aSyncThatBreaksFailsItsJobBeforeTheVirtualIDs() throws Exception {
        set(IAM2LdapGlobalConfig.LDAP_ORGANIZATION_SYNC_FILTER, "(objectClass=");
        assertSuccess(update(serverUuid, orgTag("Organization")));
        assertEquals("Failed", sync(serverUuid));
        assertEquals(0, count(IAM2VirtualIDVO.class));
    }

    @Test
    public void ouSyncBuildsLevelsParentsAndMembersAndDropsRefsOfDeletedOrganizations() throws Exception {
        assertSuccess(update(serverUuid, orgTag("Organization")));
        assertEquals("Succeeded", sync(serverUuid));
        // memberships come from bindings that exist when the organizations are synced
        assertEquals("Succeeded", sync(serverUuid));
        // Five organizations: the root plus PEOPLE, ENG, PLATFORM and GROUPS.
        assertEquals(5, count(IAM2OrganizationVO.class));
        IAM2OrganizationVO root = org(LdapLoginManagerImpl.ROOT_ORG_NAME_STRING);
        assertEquals(OrganizationType.Company, root.getType());
        assertNull(root.getParentUuid());
        assertEquals(root.getUuid(), org(PEOPLE).getParentUuid());
        assertEquals(root.getUuid(), org(GROUPS).getParentUuid());
        assertEquals(org(PEOPLE).getUuid(), org(ENG).getParentUuid());
        assertEquals(org(ENG).getUuid(), org(PLATFORM).getParentUuid());
        // An organization is named after its full DN, not its ou value.
        assertEquals(ENG, org(ENG).getName());
        assertEquals(set(vid(ALICE)), members(org(PEOPLE)));
        assertEquals(set(vid(BOB)), members(org(ENG)));
        assertEquals(set(vid(CAROL), vid(DAVE)), members(org(PLATFORM)));

        // The GROUPS organization is deleted behind the sync's back. The next sync drops the
        // binding that pointed at it and does not recreate it, which leaves four organizations.
        SQL.New(IAM2OrganizationVO.class).eq(ResourceVO_.uuid, org(GROUPS).getUuid()).hardDelete();
        assertEquals("Succeeded", sync(serverUuid));
        assertNull(Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, GROUPS).find());
        assertEquals(4, count(IAM2OrganizationVO.class));
    }

    @Test
    public void groupSyncLinksGroupsByMemberOfAndAddsBoundMembers() throws Exception {
        set(IAM2LdapGlobalConfig.LDAP_GROUP_SYNC_FILTER, "(|(objectClass=groupOfNames)(objectClass=groupOfUniqueNames))");
        try (LDAPConnection c = ldap()) {
            // Gives OPS a memberOf value naming DEVS, so OPS should become a child organization of
            // DEVS.
            c.modify(OPS, new Modification(ModificationType.ADD, "memberOf", DEVS));
        }
        // Group strategy with one system rule that fills the organization's description from cn.
        assertSuccess(update(serverUuid, orgTag("Group", rule("description", "cn", "SYSTEM", false))));
        assertEquals("Succeeded", sync(serverUuid));
        // As in the OU test, a second sync is needed so memberships can see the bindings the first
        // one made.
        assertEquals("Succeeded", sync(serverUuid));

        // Three organizations: the root, DEVS and OPS.
        assertEquals(3, count(IAM2OrganizationVO.class));
        String root = org(LdapLoginManagerImpl.ROOT_ORG_NAME_STRING).getUuid();
        IAM2OrganizationVO devs = org(DEVS);
        IAM2OrganizationVO ops = org(OPS);
        assertEquals("developers", devs.getDescription());
        assertEquals(root, devs.getParentUuid());
        assertEquals(devs.getUuid(), ops.getParentUuid());
        // OPS sits under DEVS but records the top-level root as its root organization.
        assertEquals(root, ops.getRootOrganizationUuid());
        assertEquals(set(vid(BOB), vid(CAROL)), members(devs));
    }

    @Test
    public void systemRulesFillFieldsAndCustomRulesAttributes() throws Exception {
        try (LDAPConnection c = ldap()) {
            // Gives the optional phone rule a value to copy on the first sync.
            c.modify(ALICE, new Modification(ModificationType.ADD, "telephoneNumber", "555"));
        }
        // The system rules set the virtual ID's name and description fields. The custom rules
        // become attribute rows, and phone is marked optional.
        assertSuccess(update(serverUuid, vidTag(rule("name", "uid", "SYSTEM", false), rule("description", "cn", "SYSTEM", false),
                rule("email", "mail", "CUSTOM", false), rule("phone", "telephoneNumber", "CUSTOM", true))));
        assertEquals("Succeeded", sync(serverUuid));
        String alice = vid(ALICE);
        assertEquals("alice", virtualID(alice).getName());
        assertEquals("Alice Archer", virtualID(alice).getDescription());
        assertEquals(Arrays.asList("alice@example.com"), attribute(alice, "email"));
        assertEquals(Arrays.asList("555"), attribute(alice, "phone"));

        try (LDAPConnection c = ldap()) {
            // Changes mail and removes telephoneNumber so the second sync must update one custom
            // attribute and clear the other.
            c.modify(ALICE, new Modification(ModificationType.REPLACE, "mail", "alice@corp.example.com"),
                    new Modification(ModificationType.DELETE, "telephoneNumber"));
        }
        assertEquals("Succeeded", sync(serverUuid));
        // Same virtual ID and name after the resync; only the attribute values change.
        assertEquals(alice, vid(ALICE));
        assertEquals("alice", virtualID(alice).getName());
        assertEquals(Arrays.asList("alice@corp.example.com"), attribute(alice, "email"));
        // an attribute gone from the entry is emptied
        assertEquals(Arrays.asList((String) null), attribute(alice, "phone"));
    }

    @Test
    public void syncAdoptsABindingByDnThenFollowsItsGlobalIdAfterADnChange() throws Exception {
        CreateIAM2VirtualIDMsg cmsg = new CreateIAM2VirtualIDMsg();
        cmsg.setName("alice");
        // The virtual ID is created through the internal iam2 service, not by a sync, and is then
        // bound by DN alone.
        String alice = ((CreateIAM2VirtualIDReply) send("iam2", cmsg)).getInventory().getUuid();
        APICreateIAM2VirtualIDLdapBindingMsg bmsg = new APICreateIAM2VirtualIDLdapBindingMsg();
        bmsg.setVirtualIDUuid(alice);
        bmsg.setLdapUid(ALICE);
        assertSuccess(api(bmsg));

        // the binding made without a global id is updated, not duplicated
        assertEquals("Succeeded", sync(serverUuid));
        assertEquals(alice, vid(ALICE));
        assertEquals(entryUUID(ALICE), Q.New(LdapResourceRefVO.class).select(LdapResourceRefVO_.ldapGlobalUuid)
                .eq(LdapResourceRefVO_.ldapUid, ALICE).findValue());
        // Four virtual IDs in total, so the sync adopted the existing one and created only three
        // more.
        assertEquals(4, count(IAM2VirtualIDVO.class));

        String moved = "uid=alice," + ENG;
        try (LDAPConnection c = ldap()) {
            // Moves ALICE under ENG while keeping the uid RDN; the entryUUID stays the same across
            // the move.
            c.modifyDN(ALICE, "uid=alice", true, ENG);
        }
        assertEquals("Succeeded", sync(serverUuid));
        // The binding follows the unchanged entryUUID to the new DN. The same virtual ID stays
        // Enabled and no extra binding or virtual ID appears.
        assertEquals(alice, vid(moved));
        assertNull(vid(ALICE));
        assertEquals(4, count(IAM2VirtualIDVO.class));
        assertEquals(4, count(LdapResourceRefVO.class));
        assertEquals(State.Enabled, virtualID(alice).getState());
    }

    @Test
    public void cleanInvalidBindingsStalesVirtualIDsWhoseEntryVanished() throws Exception {
        assertEquals("Succeeded", sync(serverUuid));
        String bob = vid(BOB);
        try (LDAPConnection c = ldap()) {
            c.delete(BOB);
        }
        // The event lists the virtual IDs that the clean-up made invalid.
        APICleanInvalidLdapIAM2BindingEvent evt = (APICleanInvalidLdapIAM2BindingEvent) api(new APICleanInvalidLdapIAM2BindingMsg());
        assertSuccess(evt);
        assertEquals(set(bob), uuids(evt.getInventories()));
        assertNull(vid(BOB));
        assertEquals(State.Staled, virtualID(bob).getState());
        // Bindings whose entries still exist are left Enabled.
        assertEquals(State.Enabled, virtualID(vid(ALICE)).getState());
    }

    @Test
    public void cleanBindingAndAllowListFiltersLimitCleanSyncAndRequiredAttributes() throws Exception {
        assertEquals("Succeeded", sync(serverUuid));
        String bob = vid(BOB);
        String dave = vid(DAVE);
        // Neither BOB nor DAVE has been deleted. BOB matches the clean-binding filter and DAVE
        // falls outside the allow list, so the clean-up returns exactly these two, while CAROL,
        // which is allowed and not matched, stays Enabled.
        assertSuccess(update(serverUuid, LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN + "::(uid=bob)",
                LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN + "::(|(uid=alice)(uid=bob)(uid=carol))"));

        APICleanInvalidLdapIAM2BindingEvent evt = (APICleanInvalidLdapIAM2BindingEvent) api(new APICleanInvalidLdapIAM2BindingMsg());
        assertSuccess(evt);
        assertEquals(set(bob, dave), uuids(evt.getInventories()));
        assertEquals(State.Staled, virtualID(dave).getState());
        assertEquals(State.Enabled, virtualID(vid(CAROL)).getState());

        // a required attribute that only filtered-out entries lack is accepted
        try (LDAPConnection c = ldap()) {
            c.modify(ALICE, new Modification(ModificationType.ADD, "telephoneNumber", "555"));
            c.modify(CAROL, new Modification(ModificationType.ADD, "telephoneNumber", "556"));
        }
        // The same required rule is refused in validatorsRefuseMalformedUnknownOrUnmetRules, where
        // no entry has the attribute. Here it is accepted because only BOB and DAVE, the
        // filtered-out entries, lack it.
        assertSuccess(update(serverUuid, vidTag(rule("phone", "telephoneNumber", "CUSTOM", false))));
        // the sync leaves out the filtered entries
        assertEquals("Succeeded", sync(serverUuid));
        // The staled virtual IDs remain, so there are still four, but only the ALICE and CAROL
        // bindings exist.
        assertEquals(4, count(IAM2VirtualIDVO.class));
        assertEquals(2, count(LdapResourceRefVO.class));
    }

    @Test
    public void availableAttributesAreSampledFromUserAndOrganizationEntries() {
        APIGetLdapServerAvailableAttributesMsg msg = new APIGetLdapServerAvailableAttributesMsg();
        msg.setUuid(serverUuid);
        APIGetLdapServerAvailableAttributesReply reply = (APIGetLdapServerAvailableAttributesReply) api(msg);
        assertSuccess(reply);
        // The reply holds two maps: index 0 keyed "user" and index 1 keyed "org".
        List<String> user = reply.getInventories().get(0).get("user");
        List<String> org = reply.getInventories().get(1).get("org");
        assertTrue(user.toString(), user.containsAll(Arrays.asList("uid", "cn", "mail")));
        assertTrue(org.toString(), org.contains("ou"));
        assertFalse(org.toString(), org.contains("mail"));
    }

    @Test
    public void syncConfigurationTagsAreStoredOnAddRewrittenOnUpdateAndUsedBySync() throws Exception {
        // The default server is deleted so a new one can be added with its sync tags in the add
        // message itself.
        deleteServer(serverUuid);
        String vidConfig = vidTag(rule("name", "uid", "SYSTEM", false));
        String orgConfig = orgTag("Organization");
        String uuid = addServer("IAM2", vidConfig, orgConfig);
        // A stored tag is compared by rebuilding the token::value form that vidTag produces.
        assertEquals(vidConfig, storedVidTag(uuid));
        assertEquals(orgConfig, IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN + "::" + IAM2LdapSystemTags
                .ORGANIZATION_SYNC_CONFIGURATION.getTokenByResourceUuid(uuid, IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN));

        String newVidConfig = vidTag(rule("name", "cn", "SYSTEM", false));
        assertSuccess(update(uuid, newVidConfig));
        assertEquals(newVidConfig, storedVidTag(uuid));
        assertEquals("Succeeded", sync(uuid));
        // After the update the name comes from cn instead of uid.
        assertEquals("Alice Archer", virtualID(vid(ALICE)).getName());
        // Five organizations, because the Organization tag given at add time is still in effect.
        assertEquals(5, count(IAM2OrganizationVO.class));
    }

    @Test
    public void validatorsRefuseMalformedUnknownOrUnmetRules() {
        // The tag value is not valid JSON.
        assertFailure(update(serverUuid, IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN + "::{not json}"));
        // A rule for a field name the validator does not know.
        assertFailure(update(serverUuid, vidTag(rule("nickname", "uid", "SYSTEM", true))));
        // A rule with no optional key.
        assertFailure(update(serverUuid, vidTag("{\"name\":\"name\",\"attribute\":\"uid\",\"type\":\"SYSTEM\"}")));
        // A required custom attribute that no entry has, because no entry here was given one.
        assertFailure(update(serverUuid, vidTag(rule("phone", "telephoneNumber", "CUSTOM", false))));
        // A custom organization rule whose attribute the organization entries lack.
        assertFailure(update(serverUuid, orgTag("Organization", rule("manager", "manager", "CUSTOM", false))));
        assertNull(storedVidTag(serverUuid));
        // None of the refused updates left a tag behind.
        assertFalse(IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION.hasTag(serverUuid));

        String optional = vidTag(rule("phone", "telephoneNumber", "CUSTOM", true));
        assertSuccess(update(serverUuid, optional));
        assertEquals(optional, storedVidTag(serverUuid));

        // a refused add leaves neither the server nor its tags, so the same add with a good tag succeeds
        String uuid = Platform.getUuid();
        // A good organization tag together with a bad virtual ID tag; the whole add is refused,
        // and the chosen UUID is reused just below.
        assertFailure(api(addServerMsg("IAM2", uuid, orgTag("Organization"), vidTag(rule("phone", "telephoneNumber", "CUSTOM", false)))));
        assertFalse(Q.New(LdapServerVO.class).eq(ResourceVO_.uuid, uuid).isExists());
        assertFalse(IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION.hasTag(uuid));
        assertSuccess(api(addServerMsg("IAM2", uuid, orgTag("Organization"), optional)));
    }

    @Test
    public void autoSyncRunsAtTheServerIntervalOnlyWhileEnabled() throws Exception {
        autoSyncServers.add(serverUuid);
        // Sets the interval while auto-sync is still disabled; the two-second sleep shows that
        // nothing is synced.
        serverConfig(IAM2LdapGlobalConfig.LDAP_AUTO_SYNC_INTERVAL, serverUuid, 1);
        Thread.sleep(2000);
        assertEquals(0, count(IAM2VirtualIDVO.class));

        serverConfig(IAM2LdapGlobalConfig.ENABLE_LDAP_AUTO_SYNC, serverUuid, true);
        // Four bindings appear without any sync call once auto-sync is enabled.
        waitFor("auto-sync", () -> count(LdapResourceRefVO.class) == 4);
        serverConfig(IAM2LdapGlobalConfig.ENABLE_LDAP_AUTO_SYNC, serverUuid, false);
        // waits for a sync still running in the server's chain
        assertEquals("Succeeded", sync(serverUuid));
    }

    @Test
    public void deleteServerCancelsAutoSyncAndDeletesSyncedResources() throws Exception {
        // Registered first so restoreConfigs disables auto-sync even if an assertion below fails.
        autoSyncServers.add(serverUuid);
        serverConfig(IAM2LdapGlobalConfig.LDAP_AUTO_SYNC_INTERVAL, serverUuid, 1);
        assertSuccess(update(serverUuid, orgTag("Organization")));
        assertEquals("Succeeded", sync(serverUuid));
        assertEquals(4, count(IAM2VirtualIDVO.class));

        // deleting another IAM2 server leaves what was synced through this one
        long organizations = count(IAM2OrganizationVO.class);
        // A second IAM2 server is added and deleted at once; what the first server synced must
        // survive.
        deleteServer(addServer("IAM2"));
        assertEquals(4, count(IAM2VirtualIDVO.class));
        assertEquals(organizations, count(IAM2OrganizationVO.class));

        deleteServer(serverUuid);
        // Deleting the server that synced them removes every virtual ID, organization and binding.
        assertEquals(0, count(IAM2VirtualIDVO.class));
        assertEquals(0, count(IAM2OrganizationVO.class));
        assertEquals(0, count(LdapResourceRefVO.class));

        // a task left running would sync through the new server as soon as it is enabled
        addServer("IAM2");
        // Auto-sync is enabled on the deleted server's UUID, which the new server does not share;
        // after two seconds nothing has been synced.
        serverConfig(IAM2LdapGlobalConfig.ENABLE_LDAP_AUTO_SYNC, serverUuid, true);
        Thread.sleep(2000);
        assertEquals(0, count(IAM2VirtualIDVO.class));
    }

    private String sync(String uuid) throws Exception {
        Message evt = api(syncMsg(uuid));
        assertSuccess(evt);
        // The event's inventory is the long job; its state is polled until it leaves Running, and
        // the final state, such as "Succeeded" or "Failed", is returned.
        String job = ((APISyncLdapServerEvent) evt).getInventory().getUuid();
        waitFor("sync job", () -> !"Running".equals(jobState(job)));
        return jobState(job);
    }

    private static String jobState(String job) {
        return Q.New(LongJobVO.class).select(LongJobVO_.state).eq(ResourceVO_.uuid, job).findValue();
    }

    private static APISyncLdapServerMsg syncMsg(String uuid) {
        APISyncLdapServerMsg msg = new APISyncLdapServerMsg();
        msg.setUuid(uuid);
        return msg;
    }

    /**
     * The message carries only the UUID and the given system tags.
     */
    private Message update(String uuid, String... systemTags) {
        APIUpdateLdapServerMsg msg = new APIUpdateLdapServerMsg();
        msg.setLdapServerUuid(uuid);
        msg.setSystemTags(Arrays.asList(systemTags));
        return api(msg);
    }

    private void set(GlobalConfig config, Object value) {
        // The value is recorded before it is changed, so restoreConfigs can put it back.
        changedConfigs.putIfAbsent(config, config.value());
        config.updateValue(value);
    }

    private static void serverConfig(GlobalConfig config, String uuid, Object value) {
        // Sets a per-resource value for one server, looked up by the config's identity, and leaves
        // the global value alone.
        context.getBean(ResourceConfigFacade.class).getResourceConfig(config.getIdentity()).updateValue(uuid, value);
    }

    private static String rule(String name, String attribute, String type, boolean optional) {
        // rule("phone", "telephoneNumber", "CUSTOM", true) gives
        // {"name":"phone","attribute":"telephoneNumber","type":"CUSTOM","optional":true}; optional
        // is written as an unquoted JSON boolean.
        return String.format("{\"name\":\"%s\",\"attribute\":\"%s\",\"type\":\"%s\",\"optional\":%s}", name, attribute, type, optional);
    }

    private static String vidTag(String... rules) {
        // With no rules the array is empty: token::{"rules":[]}.
        return IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN + "::{\"rules\":[" + String.join(",", rules) + "]}";
    }

    private static String orgTag(String strategy, String... rules) {
        // orgTag("Organization") gives token::{"strategy":"Organization","rules":[]}.
        return IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN + "::{\"strategy\":\"" + strategy + "\",\"rules\":["
                + String.join(",", rules) + "]}";
    }

    private static String storedVidTag(String uuid) {
        String value = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION.getTokenByResourceUuid(uuid,
                IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN);
        // Rebuilds the full tag string so it can be compared with the output of vidTag; returns
        // null when the server has no such tag.
        return value == null ? null : IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN + "::" + value;
    }

    private String entryUUID(String dn) throws Exception {
        try (LDAPConnection c = ldap()) {
            // entryUUID is operational, so it is requested by name; sync stores it as the
            // binding's global ID.
            return c.getEntry(dn, "entryUUID").getAttributeValue("entryUUID");
        }
    }

    private static long count(Class<?> vo) {
        // Loads every row and counts them.
        return Q.New(vo).list().size();
    }

    /** The resource bound to the DN. */
    private static String vid(String dn) {
        // Tests rely on this being null when no binding has the DN.
        return Q.New(LdapResourceRefVO.class).select(LdapResourceRefVO_.resourceUuid).eq(LdapResourceRefVO_.ldapUid, dn).findValue();
    }

    private static IAM2VirtualIDVO virtualID(String uuid) {
        return Q.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, uuid).find();
    }

    private static IAM2OrganizationVO org(String dn) {
        // Goes through the DN's binding to the organization, and fails the test if either is
        // missing.
        IAM2OrganizationVO vo = Q.New(IAM2OrganizationVO.class).eq(ResourceVO_.uuid, vid(dn)).find();
        assertNotNull("no organization for " + dn, vo);
        return vo;
    }

    private static Set<String> members(IAM2OrganizationVO org) {
        return new HashSet<>(Q.New(IAM2VirtualIDOrganizationRefVO.class).select(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid)
                .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, org.getUuid()).listValues());
    }

    private static List<String> attribute(String resourceUuid, String name) {
        List<IAM2AttributeVO> rows = Q.New(IAM2AttributeVO.class).eq(IAM2AttributeVO_.resourceUuid, resourceUuid)
                .eq(IAM2AttributeVO_.name, name).list();
        // One element per attribute row, so a row whose value was emptied shows up as a null
        // element.
        return rows.stream().map(IAM2AttributeVO::getValue).collect(Collectors.toList());
    }

    private static Set<String> uuids(List<IAM2VirtualIDInventory> inventories) {
        Set<String> result = new HashSet<>();
        // A null inventory list gives an empty set.
        if (inventories != null) {
            inventories.forEach(inv -> result.add(inv.getUuid()));
        }
        return result;
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }
}
