/*
 * Periodically asks the local ldap.login service to sync one LDAP/AD server. On each tick, run
 * checks two things: that this node manages the server UUID, and that this server's auto-sync
 * config is enabled. If both hold, it sends a SyncLdapServerMsg with a callback that logs
 * failures. The interval, in seconds, is read from this server's config whenever getInterval is
 * called. The three public context fields back HasThreadContext through the inter-type getters and
 * setters at the end.
 */
package org.fenlario.login;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.thread.PeriodicTask;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.login.message.SyncLdapServerMsg;

class LdapLoginManagerImpl$24 implements PeriodicTask {
    private final String ldapServerUuid;
    final LdapLoginManagerImpl owner;
    /**
     * Context fields for HasThreadContext; they are set up by the aspect's field initializers in
     * the constructor.
     */
    public Map<String, String> threadContext;
    public List<String> threadContextStack;
    public Map<Object, Object> taskContext;

    LdapLoginManagerImpl$24(LdapLoginManagerImpl impl, String ldapServerUuid) {
        this.owner = impl;
        this.ldapServerUuid = ldapServerUuid;
        // The three context fields are initialised before the after-construction advice is applied
        // to this object.
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(this);
        HasThreadContextAspect.ajc$interFieldInit$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(this);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public TimeUnit getTimeUnit() {
        // Unit for getInterval: a config value of 60 means one sync attempt every 60 seconds.
        return TimeUnit.SECONDS;
    }

    @Override
    public long getInterval() {
        // The interval value is looked up against this server's UUID.
        return this.owner.rcf.getResourceConfigValue(IAM2LdapGlobalConfig.LDAP_AUTO_SYNC_INTERVAL, this.ldapServerUuid, Long.class);
    }

    @Override
    public String getName() {
        return String.format("ldap-server-%s-auto-sync-task", this.ldapServerUuid);
    }

    @Override
    public void run() {
        // Ownership is checked first, so a node that does not manage the server skips the config
        // lookup; if either check fails, the tick does nothing.
        if (this.owner.resourceDestinationMaker.isManagedByUs(this.ldapServerUuid) && this.owner.rcf.getResourceConfigValue(IAM2LdapGlobalConfig.ENABLE_LDAP_AUTO_SYNC, this.ldapServerUuid, Boolean.class)) {
            SyncLdapServerMsg msg = new SyncLdapServerMsg();
            msg.setUuid(this.ldapServerUuid);
            // Routes the message to the ldap.login service on the local node before it is sent.
            this.owner.bus.makeLocalServiceId(msg, "ldap.login");
            // Passes a null backup and an empty backup array; the callback gets the UUID for its
            // failure log.
            this.owner.bus.send(msg, new LdapLoginManagerImpl$24$1(this, null, new AsyncBackup[0], this.ldapServerUuid));
        }
    }

    /**
     * Inter-type accessors that HasThreadContextAspect uses to read and write the three context
     * fields.
     */
    public Map ajc$interFieldGet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext() {
        return threadContext;
    }

    public void ajc$interFieldSet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContext(Map threadContext) {
        this.threadContext = threadContext;
    }

    public List ajc$interFieldGet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack() {
        return threadContextStack;
    }

    public void ajc$interFieldSet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$threadContextStack(List threadContextStack) {
        this.threadContextStack = threadContextStack;
    }

    public Map ajc$interFieldGet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext() {
        return taskContext;
    }

    public void ajc$interFieldSet$org_fenlario_header_HasThreadContextAspect$org_fenlario_header_HasThreadContext$taskContext(Map taskContext) {
        this.taskContext = taskContext;
    }
}
