/* Stand-in for the LDAP/AD server: an in-memory directory loaded from an LDIF file, listening on loopback. */
package org.fenlario.ldap;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldif.LDIFReader;

public class InMemoryDirectory {
    /** Without a schema the server cannot tell these generated attributes from user attributes; userPassword is kept back as AD does. */
    private static final List<String> HIDDEN_ATTRIBUTES = Arrays.asList("entryUUID", "entryDN", "createTimestamp",
            "modifyTimestamp", "creatorsName", "modifiersName", "subschemaSubentry", "userPassword");

    private final InMemoryDirectoryServer server;

    private InMemoryDirectory(InMemoryDirectoryServer server) {
        this.server = server;
    }

    /** The base DN is the DN of the LDIF's first entry; port 0 takes a free port. */
    public static InMemoryDirectory start(String ldifPath, int port) throws Exception {
        String baseDn;
        try (LDIFReader reader = new LDIFReader(ldifPath)) {
            baseDn = reader.readEntry().getDN();
        }

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
        // no schema: entries with memberOf and AD-style attributes load as they are
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default",
                InetAddress.getLoopbackAddress(), port, null));
        // as a real server does, operational attributes (and here passwords) are sent only when asked for by name
        config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
            @Override
            public void processSearchEntry(InMemoryInterceptedSearchEntry result) {
                List<String> asked = result.getRequest().getAttributeList();
                Entry entry = result.getSearchEntry().duplicate();
                for (String name : HIDDEN_ATTRIBUTES) {
                    if (asked.stream().noneMatch(name::equalsIgnoreCase)) {
                        entry.removeAttribute(name);
                    }
                }
                result.setSearchEntry(entry);
            }
        });

        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, ldifPath);
        server.startListening();
        return new InMemoryDirectory(server);
    }

    public int getPort() {
        return server.getListenPort();
    }

    public void stop() {
        server.shutDown(true);
    }
}
