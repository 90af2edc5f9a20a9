/*
 * Gives the JUnit tests in this package a shared host and a clean fixture for each test. The
 * Spring context is loaded once and kept in a static field, so every test class in the same JVM
 * reuses it. Before each test, setUpHost empties the listed tables, starts a directory from the
 * LDIF file and registers one IAM2-scope server against it. After the test, tearDownHost stops
 * that directory. The helpers send API messages through the mediator or internal messages over the
 * bus, open admin LDAP connections, check the success flag of replies and events, and poll for
 * background results.
 */
package org.fenlario.login;

import java.util.Arrays;
import java.util.concurrent.Callable;

import com.unboundid.ldap.sdk.LDAPConnection;
import org.fenlario.core.Platform;
import org.fenlario.core.apimediator.ApiMediator;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.SQL;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.host.HostMain;
import org.fenlario.iam2.entity.IAM2AttributeVO;
import org.fenlario.iam2.entity.IAM2OrganizationVO;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ldap.APIAddLdapServerMsg;
import org.fenlario.ldap.APIDeleteLdapServerMsg;
import org.fenlario.ldap.InMemoryDirectory;
import org.fenlario.ldap.LdapServerVO;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.tag.SystemTagVO;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.junit.After;
import org.junit.Before;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Loads the host stand-ins and the plug-in once per JVM, as the host program does, and gives every
 * test a fresh directory (the sample LDIF), an empty database and one IAM2-scope LDAP server.
 */
public abstract class PluginTestBase {
    /**
     * A relative path, so it is resolved against the working directory the tests run from.
     */
    protected static final String LDIF = "stubs/src/main/resources/ldap/sample.ldif";
    protected static final String BASE = "dc=example,dc=com";
    /**
     * Static so the loaded host outlives a single test instance; only the null check below ever
     * assigns it.
     */
    protected static ClassPathXmlApplicationContext context;
    protected InMemoryDirectory directory;
    protected String serverUuid;

    @Before
    public void setUpHost() throws Exception {
        if (context == null) {
            context = HostMain.load();
        }
        // Every test starts with these tables hard-deleted, so row counts in tests start at zero;
        // the link tables come first in the list, ahead of the virtual ID and organization tables.
        for (Class<?> vo : new Class<?>[]{LdapResourceRefVO.class, IAM2VirtualIDOrganizationRefVO.class, IAM2AttributeVO.class,
                IAM2VirtualIDVO.class, IAM2OrganizationVO.class, SystemTagVO.class, LdapServerVO.class, LongJobVO.class}) {
            SQL.New(vo).hardDelete();
        }
        // Each test gets its own directory built from the LDIF. The port passed in is 0 and the
        // real one is always read back through getPort(), never assumed.
        directory = InMemoryDirectory.start(LDIF, 0);
        // The default server that most tests sync against; addServer fails the test if the add is
        // refused.
        serverUuid = addServer("IAM2");
    }

    @After
    public void tearDownHost() {
        // Only the directory is stopped here; the database rows stay until the next setUpHost
        // clears them.
        directory.stop();
    }

    /** Adds an LDAP server of the scope through the host's LDAP module; the system tags go with it. */
    protected String addServer(String scope, String... systemTags) {
        APIAddLdapServerMsg msg = addServerMsg(scope, Platform.getUuid(), systemTags);
        assertSuccess(api(msg));
        return msg.getResourceUuid();
    }

    protected APIAddLdapServerMsg addServerMsg(String scope, String uuid, String... systemTags) {
        APIAddLdapServerMsg msg = new APIAddLdapServerMsg();
        msg.setName("dir-" + scope);
        // The URL uses the port of this test's directory, so the server always points at the
        // fixture started in setUpHost.
        msg.setUrl("ldap://127.0.0.1:" + directory.getPort());
        msg.setBase(BASE);
        msg.setUsername("cn=admin," + BASE);
        msg.setPassword("admin-secret");
        msg.setEncryption("None");
        msg.setScope(scope);
        // With no tags the varargs array is empty, so the message carries an empty list.
        msg.setSystemTags(Arrays.asList(systemTags));
        // The caller picks the resource UUID, so it can look the server up afterwards even when
        // the add is refused.
        msg.setResourceUuid(uuid);
        return msg;
    }

    protected void deleteServer(String uuid) {
        APIDeleteLdapServerMsg msg = new APIDeleteLdapServerMsg();
        msg.setUuid(uuid);
        assertSuccess(api(msg));
    }

    /** An API message through the gateway, as the admin unless the message carries a session. */
    protected Message api(APIMessage msg) {
        return context.getBean(ApiMediator.class).call(msg);
    }

    /** An internal message to a service, waiting for its reply. */
    protected MessageReply send(String serviceId, NeedReplyMessage msg) {
        CloudBus bus = context.getBean(CloudBus.class);
        // The message must be addressed to the service before bus.call, which blocks until the
        // reply arrives.
        bus.makeLocalServiceId(msg, serviceId);
        return bus.call(msg);
    }

    protected LDAPConnection ldap() throws Exception {
        // A new admin-bound connection on each call; callers close it with try-with-resources.
        return new LDAPConnection("127.0.0.1", directory.getPort(), "cn=admin," + BASE, "admin-secret");
    }

    protected static void assertSuccess(Message m) {
        // Precondition: anything that is not a MessageReply is cast to APIEvent, so any other
        // message type throws ClassCastException rather than failing the assertion.
        boolean ok = m instanceof MessageReply ? ((MessageReply) m).isSuccess() : ((APIEvent) m).isSuccess();
        assertTrue("expected success: " + JSONObjectUtil.toJsonString(m), ok);
    }

    protected static void assertFailure(Message m) {
        boolean ok = m instanceof MessageReply ? ((MessageReply) m).isSuccess() : ((APIEvent) m).isSuccess();
        assertTrue("expected failure: " + JSONObjectUtil.toJsonString(m), !ok);
    }

    /** Waits up to ten seconds for a condition that background work makes true. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once, so a slow condition call also uses up the ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            // Polling every 50 ms gives at most about 200 checks before the deadline; an exception
            // thrown by the condition ends the wait at once.
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }
}
