package org.fenlario.login.message;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Syncs the LDAP server of this uuid into IAM2. The service runs one sync per server at a time.
 */
public class SyncLdapServerMsg extends NeedReplyMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
