/*
 * Runs LDAP login, binding and candidate rules end to end against a directory whose fixture
 * entries sit under BASE. Calls go through api() for the public messages and send("iam2", ...) for
 * internal ones, and then the tests read the bindings table directly through Q. The helpers split
 * raw calls, which return the message unchecked so refusals can be asserted, from the bound and
 * loggedInAs forms, which assert success and unwrap the result. The count assertions assume each
 * test starts with no bindings and no virtual IDs.
 */
package org.fenlario.login;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.identity.APILogInReply;
import org.fenlario.header.identity.IdentityErrors;
import org.fenlario.header.identity.login.LoginBackend;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.query.QueryCondition;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.entity.IAM2OrganizationVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO_;
import org.fenlario.iam2.message.ChangeIAM2VirtualIDTypeMsg;
import org.fenlario.iam2.message.CreateIAM2OrganizationMsg;
import org.fenlario.iam2.message.CreateIAM2OrganizationReply;
import org.fenlario.iam2.message.CreateIAM2VirtualIDMsg;
import org.fenlario.iam2.message.CreateIAM2VirtualIDReply;
import org.fenlario.iam2.message.DeleteIAM2OrganizationMsg;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;
import org.fenlario.identity.LoginManager;
import org.fenlario.identity.Session;
import org.fenlario.ldap.APIGetLdapEntryReply;
import org.fenlario.ldap.LdapErrors;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidEvent;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingEvent;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingMsg;
import org.fenlario.login.api.APIDeleteIAM2VirtualIDLdapBindingMsg;
import org.fenlario.login.api.APIGetCandidateLdapEntryForIAM2BindingMsg;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapMsg;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapReply;
import org.fenlario.login.api.APIQueryIAM2LdapBindingMsg;
import org.fenlario.login.api.APIQueryIAM2LdapBindingReply;
import org.fenlario.login.entity.LdapResourceRefInventory;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * LDAP login, bindings of DNs to virtual IDs, candidates, virtual IDs created from a DN, bindings
 * dropped with their resource, and the admin-only APIs.
 */
public class LoginAndBindingTest extends PluginTestBase {
    /**
     * DNs of fixture entries. bob belongs to developers, and carol to both developers and
     * operators. NOBODY is a DN the server lacks and is used to provoke refusals.
     */
    private static final String ALICE = "uid=alice,ou=people," + BASE;
    private static final String BOB = "uid=bob,ou=engineering,ou=people," + BASE;
    private static final String CAROL = "uid=carol,ou=platform,ou=engineering,ou=people," + BASE;
    private static final String DEVELOPERS = "cn=developers,ou=groups," + BASE;
    private static final String OPERATORS = "cn=operators,ou=groups," + BASE;
    private static final String NOBODY = "uid=nobody,ou=people," + BASE;

    /**
     * Creates a plain virtual ID through the iam2 service and returns its uuid; the test fails at
     * once if the creation fails.
     */
    private String virtualID(String name) {
        CreateIAM2VirtualIDMsg msg = new CreateIAM2VirtualIDMsg();
        msg.setName(name);
        MessageReply reply = send("iam2", msg);
        assertSuccess(reply);
        return ((CreateIAM2VirtualIDReply) reply.castReply()).getInventory().getUuid();
    }

    /**
     * Returns the raw event unchecked so callers can assert a refusal; bound below is the success
     * path.
     */
    private Message bind(String virtualIDUuid, String dn) {
        APICreateIAM2VirtualIDLdapBindingMsg msg = new APICreateIAM2VirtualIDLdapBindingMsg();
        msg.setVirtualIDUuid(virtualIDUuid);
        msg.setLdapUid(dn);
        return api(msg);
    }

    /**
     * Asserts success and returns the new binding, or the existing one when the same pair is bound
     * again.
     */
    private LdapResourceRefInventory bound(String virtualIDUuid, String dn) {
        Message evt = bind(virtualIDUuid, dn);
        assertSuccess(evt);
        return ((APICreateIAM2VirtualIDLdapBindingEvent) evt).getInventory();
    }

    private Message createFromDn(String dn) {
        APICreateIAM2VirtualIDFromLdapUidMsg msg = new APICreateIAM2VirtualIDFromLdapUidMsg();
        msg.setLdapUid(dn);
        return api(msg);
    }

    private Message login(String username, String password) {
        APILoginIAM2VirtualIDWithLdapMsg msg = new APILoginIAM2VirtualIDWithLdapMsg();
        msg.setUsername(username);
        msg.setPassword(password);
        return api(msg);
    }

    /**
     * The session inventory's userUuid is the virtual ID the login resolved to. The instanceof
     * check makes a wrong reply type fail as an assertion instead of a ClassCastException.
     */
    private String loggedInAs(String username, String password) {
        Message reply = login(username, password);
        assertSuccess(reply);
        assertTrue(reply instanceof APILoginIAM2VirtualIDWithLdapReply);
        return ((APILoginIAM2VirtualIDWithLdapReply) reply).getInventory().getUserUuid();
    }

    /**
     * API events and internal replies carry the error on different types, so it is read from
     * whichever one m is. The enum's toString is compared with the code string, and the full error
     * is the assertion message.
     */
    private static void assertError(Enum<?> code, Message m) {
        assertFailure(m);
        ErrorCode err = m instanceof MessageReply ? ((MessageReply) m).getError() : ((APIEvent) m).getError();
        assertEquals(err.toString(), code.toString(), err.getCode());
    }

    /**
     * find gives null when no row has this DN, which the deletion tests rely on.
     */
    private static LdapResourceRefVO bindingOf(String dn) {
        return Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, dn).find();
    }

    /**
     * Counts every binding row, on any server.
     */
    private static long bindings() {
        return Q.New(LdapResourceRefVO.class).list().size();
    }

    private static boolean virtualIDExists(String uuid) {
        return Q.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, uuid).isExists();
    }

    /**
     * Entries come back as generic maps, so the DN is read from each entry's "dn" key.
     */
    private static List<String> dns(Message reply) {
        assertSuccess(reply);
        return ((APIGetLdapEntryReply) reply).getInventories().stream()
                .map(e -> (String) ((Map<?, ?>) e).get("dn")).collect(Collectors.toList());
    }

    /**
     * alice resolves through her own DN; bob has no direct binding and resolves through his
     * membership in developers.
     */
    @Test
    public void loginGivesTheBoundVirtualID() {
        String aliceID = virtualID("alice-id");
        String developersID = virtualID("developers-id");
        bound(aliceID, ALICE);
        bound(developersID, DEVELOPERS);

        assertEquals(aliceID, loggedInAs("alice", "alice-pass"));
        assertEquals(developersID, loggedInAs("bob", "bob-pass"));
    }

    @Test
    public void loginRefusals() {
        // with no binding at all even good credentials fail
        assertError(IdentityErrors.AUTHENTICATION_ERROR, login("alice", "alice-pass"));

        // With alice and developers bound, the next three failures come from a wrong password, a
        // user the server lacks, and a user in no bound group.
        bound(virtualID("alice-id"), ALICE);
        bound(virtualID("developers-id"), DEVELOPERS);
        assertError(IdentityErrors.AUTHENTICATION_ERROR, login("alice", "bob-pass"));
        assertError(IdentityErrors.AUTHENTICATION_ERROR, login("nobody", "alice-pass"));
        // dave is in no bound group
        assertError(IdentityErrors.AUTHENTICATION_ERROR, login("dave", "dave-pass"));

        // carol is in both groups (member and uniqueMember): two group bindings are refused
        bound(virtualID("operators-id"), OPERATORS);
        assertError(IdentityErrors.AUTHENTICATION_ERROR, login("carol", "carol-pass"));

        // a direct binding of the user's own DN wins over the group bindings
        String carolID = virtualID("carol-id");
        bound(carolID, CAROL);
        assertEquals(carolID, loggedInAs("carol", "carol-pass"));
    }

    /**
     * Goes through LoginManager under the backend name iam2-ldap instead of the API message, then
     * calls the backend's own methods.
     */
    @Test
    public void loginFrameworkResolvesVirtualID() {
        String developersID = virtualID("developers-id");
        bound(developersID, DEVELOPERS);
        LoginManager loginManager = context.getBean(LoginManager.class);

        APILogInReply reply = loginManager.login("iam2-ldap", "bob", "bob-pass");
        assertSuccess(reply);
        assertEquals(developersID, reply.getInventory().getUserUuid());
        assertError(IdentityErrors.AUTHENTICATION_ERROR, loginManager.login("iam2-ldap", "bob", "wrong"));

        // authenticate only checks credentials, and getUserIdByName maps the short name to the
        // full DN, here bob to BOB.
        LoginBackend backend = context.getBean(LdapLoginManagerImpl.class);
        assertTrue(backend.authenticate("bob", "bob-pass"));
        assertFalse(backend.authenticate("bob", "wrong"));
        assertEquals(BOB, backend.getUserIdByName("bob"));
    }

    /**
     * resourceType is the VO's simple class name, and the inventory's uuid is that of the stored
     * row.
     */
    @Test
    public void bindDnToVirtualID() {
        String aliceID = virtualID("alice-id");
        LdapResourceRefInventory inv = bound(aliceID, ALICE);

        assertEquals(ALICE, inv.getLdapUid());
        assertEquals(aliceID, inv.getResourceUuid());
        assertEquals(IAM2VirtualIDVO.class.getSimpleName(), inv.getResourceType());
        assertEquals(serverUuid, inv.getLdapServerUuid());
        assertEquals(inv.getUuid(), bindingOf(ALICE).getUuid());
    }

    @Test
    public void bindRules() throws Exception {
        String aliceID = virtualID("alice-id");
        String otherID = virtualID("other-id");
        LdapResourceRefInventory inv = bound(aliceID, ALICE);

        // the same DN again to the same virtual ID gives the existing binding
        assertEquals(inv.getUuid(), bound(aliceID, ALICE).getUuid());
        // to another virtual ID it is refused
        assertError(SysErrors.INVALID_ARGUMENT_ERROR, bind(otherID, ALICE));
        // The refused bind wrote nothing, and the DN stays on aliceID.
        assertEquals(1, bindings());
        assertEquals(aliceID, bindingOf(ALICE).getResourceUuid());
        // past the gateway, the binding itself refuses it too
        CompletableFuture<Object> result = new CompletableFuture<>();
        // Calls the manager directly, past the API checks. The callback completes the future with
        // either the inventory or the ErrorCode, so a single get sees either outcome; the two null
        // arguments are left unset.
        context.getBean(LdapLoginManagerImpl.class).createIAM2VirtualIDLdapBinding(otherID, ALICE, null, null,
                new ReturnValueCompletion<LdapResourceRefInventory>() {
                    @Override
                    public void success(LdapResourceRefInventory inv) {
                        result.complete(inv);
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        result.complete(errorCode);
                    }
                });
        // Waits at most 10 seconds; a slower answer fails the test with a TimeoutException.
        Object refusal = result.get(10, TimeUnit.SECONDS);
        // A refusal is told from a success by its type, and whatever came back is shown as JSON if
        // it is not an error.
        assertTrue("expected a refusal: " + JSONObjectUtil.toJsonString(refusal), refusal instanceof ErrorCode);
        assertEquals(LdapErrors.BIND_SAME_LDAP_UID_TO_MULTI_ACCOUNT.toString(), ((ErrorCode) refusal).getCode());
        assertEquals(1, bindings());

        // a DN the server does not have is refused
        assertFailure(bind(otherID, NOBODY));
        assertEquals(1, bindings());

        // a virtual ID that does not exist, or no DN, is refused at the gateway
        assertError(SysErrors.INVALID_ARGUMENT_ERROR, bind(Platform.getUuid(), BOB));
        assertError(SysErrors.INVALID_ARGUMENT_ERROR, bind(otherID, null));
        assertEquals(1, bindings());
    }

    /**
     * Swaps the base server for one added with "Account". After that both bind and create are
     * refused at the gateway, no row is written, and the single virtual ID counted is aliceID.
     */
    @Test
    public void bindAndCreateNeedAnIAM2Server() {
        String aliceID = virtualID("alice-id");
        deleteServer(serverUuid);
        addServer("Account");

        assertError(SysErrors.INVALID_ARGUMENT_ERROR, bind(aliceID, ALICE));
        assertError(SysErrors.INVALID_ARGUMENT_ERROR, createFromDn(BOB));
        assertEquals(0, bindings());
        assertEquals(1, Q.New(IAM2VirtualIDVO.class).list().size());
    }

    @Test
    public void deleteBindingKeepsVirtualID() {
        String aliceID = virtualID("alice-id");
        APIDeleteIAM2VirtualIDLdapBindingMsg msg = new APIDeleteIAM2VirtualIDLdapBindingMsg();
        msg.setUuid(bound(aliceID, ALICE).getUuid());
        // Once the only binding is gone, alice has nothing to resolve to, so her login below
        // fails.
        assertSuccess(api(msg));

        assertNull(bindingOf(ALICE));
        assertTrue(virtualIDExists(aliceID));
        assertError(IdentityErrors.AUTHENTICATION_ERROR, login("alice", "alice-pass"));
    }

    /**
     * Two bindings exist, but the = condition on ldapUid matches only alice's row.
     */
    @Test
    public void queryBindingsByCondition() {
        String aliceID = virtualID("alice-id");
        bound(aliceID, ALICE);
        bound(virtualID("bob-id"), BOB);

        APIQueryIAM2LdapBindingMsg msg = new APIQueryIAM2LdapBindingMsg();
        QueryCondition c = new QueryCondition();
        c.setName("ldapUid");
        c.setOp("=");
        c.setValue(ALICE);
        msg.getConditions().add(c);
        Message reply = api(msg);
        assertSuccess(reply);

        List<LdapResourceRefInventory> found = ((APIQueryIAM2LdapBindingReply) reply).getInventories();
        assertEquals(1, found.size());
        assertEquals(aliceID, found.get(0).getResourceUuid());
    }

    @Test
    public void candidatesLeaveOutBoundDns() {
        APIGetCandidateLdapEntryForIAM2BindingMsg msg = new APIGetCandidateLdapEntryForIAM2BindingMsg();
        msg.setLdapFilter("(objectClass=inetOrgPerson)");
        // The fixture has four inetOrgPerson entries, and binding alice leaves three.
        assertEquals(4, dns(api(msg)).size());

        bound(virtualID("alice-id"), ALICE);
        List<String> left = dns(api(msg));
        assertEquals(3, left.size());
        assertFalse(left.contains(ALICE));

        // the limit counts returned entries, not the bound ones skipped
        msg.setLimit(3);
        assertEquals(3, dns(api(msg)).size());
        // Limit 2 cuts the three unbound entries to two, and alice is still left out.
        msg.setLimit(2);
        left = dns(api(msg));
        assertEquals(2, left.size());
        assertFalse(left.contains(ALICE));
    }

    /**
     * The virtual ID takes the entry's name, alice for ALICE, and the stored binding is the one in
     * the event.
     */
    @Test
    public void createVirtualIDFromDn() {
        Message evt = createFromDn(ALICE);
        assertSuccess(evt);
        LdapResourceRefInventory inv = ((APICreateIAM2VirtualIDFromLdapUidEvent) evt).getInventory();

        assertEquals(ALICE, inv.getLdapUid());
        IAM2VirtualIDVO vid = Q.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, inv.getResourceUuid()).find();
        assertEquals("alice", vid.getName());
        assertEquals(inv.getUuid(), bindingOf(ALICE).getUuid());
    }

    @Test
    public void createFromDnRules() {
        // a taken name is made unique
        String bobID = virtualID("bob");
        Message evt = createFromDn(BOB);
        assertSuccess(evt);
        String newID = ((APICreateIAM2VirtualIDFromLdapUidEvent) evt).getInventory().getResourceUuid();
        assertNotEquals(bobID, newID);
        String name = Q.New(IAM2VirtualIDVO.class).select(IAM2VirtualIDVO_.name).eq(ResourceVO_.uuid, newID).findValue();
        // The suffix after "bob-" is not checked, only the prefix.
        assertTrue(name, name.startsWith("bob-"));

        // a bound DN is refused, and so is a DN the server does not have; no virtual ID is made
        assertError(SysErrors.INVALID_ARGUMENT_ERROR, createFromDn(BOB));
        assertFailure(createFromDn(NOBODY));
        // One virtual ID comes from virtualID("bob") and one from BOB; neither refusal added one,
        // and the only binding is BOB's.
        assertEquals(2, Q.New(IAM2VirtualIDVO.class).list().size());
        assertEquals(1, bindings());
    }

    /**
     * Covers three changes to a bound resource: deleting the virtual ID, changing its type to
     * Other, and deleting an organization. Each change drops only its own binding, and kept's
     * DEVELOPERS binding survives all three.
     */
    @Test
    public void bindingDroppedWithItsResource() {
        String keptID = virtualID("kept");
        bound(keptID, DEVELOPERS);

        String aliceID = virtualID("alice-id");
        bound(aliceID, ALICE);
        DeleteIAM2VirtualIDMsg delete = new DeleteIAM2VirtualIDMsg();
        delete.setUuid(aliceID);
        assertSuccess(send("iam2", delete));
        assertNull(bindingOf(ALICE));

        String bobID = virtualID("bob-id");
        bound(bobID, BOB);
        // The type change keeps the virtual ID but still removes its binding.
        ChangeIAM2VirtualIDTypeMsg change = new ChangeIAM2VirtualIDTypeMsg();
        change.setUuid(bobID);
        change.setType("Other");
        assertSuccess(send("iam2", change));
        assertNull(bindingOf(BOB));
        assertTrue(virtualIDExists(bobID));

        CreateIAM2OrganizationMsg create = new CreateIAM2OrganizationMsg();
        create.setName("engineering");
        MessageReply reply = send("iam2", create);
        assertSuccess(reply);
        String orgUuid = ((CreateIAM2OrganizationReply) reply.castReply()).getInventory().getUuid();
        String engineering = "ou=engineering,ou=people," + BASE;
        // The organization binding is written straight to the database, with the uuid set by hand
        // because the entity's key has no generator.
        LdapResourceRefVO ref = new LdapResourceRefVO();
        ref.setUuid(Platform.getUuid());
        ref.setLdapUid(engineering);
        ref.setResourceUuid(orgUuid);
        ref.setResourceType(IAM2OrganizationVO.class.getSimpleName());
        ref.setLdapServerUuid(serverUuid);
        context.getBean(DatabaseFacade.class).persist(ref);
        DeleteIAM2OrganizationMsg deleteOrg = new DeleteIAM2OrganizationMsg();
        deleteOrg.setUuid(orgUuid);
        assertSuccess(send("iam2", deleteOrg));
        assertNull(bindingOf(engineering));

        assertEquals(keptID, bindingOf(DEVELOPERS).getResourceUuid());
        // Only kept's binding is left.
        assertEquals(1, bindings());
    }

    @Test
    public void loginApisAreAdminOnly() {
        String aliceID = virtualID("alice-id");
        APIDeleteIAM2VirtualIDLdapBindingMsg msg = new APIDeleteIAM2VirtualIDLdapBindingMsg();
        msg.setUuid(bound(aliceID, ALICE).getUuid());
        // A session made for aliceID is not an admin one, so the delete is refused with
        // NOT_ADMIN_ERROR and the binding stays on aliceID.
        msg.setSession(Session.login(Platform.getUuid(), aliceID));

        assertError(SysErrors.NOT_ADMIN_ERROR, api(msg));
        assertEquals(aliceID, bindingOf(ALICE).getResourceUuid());
    }
}
