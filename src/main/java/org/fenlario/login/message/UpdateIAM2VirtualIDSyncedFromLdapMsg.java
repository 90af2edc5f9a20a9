package org.fenlario.login.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.iam2.api.Attribute;

/**
 * Updates a virtual ID that is already bound to an LDAP entry with the entry's current values.
 * uuid is the virtual ID; ldapUid and globalUid are the entry's DN and global id.
 */
public class UpdateIAM2VirtualIDSyncedFromLdapMsg extends NeedReplyMessage {
    private String uuid;
    private String ldapUid;
    private String globalUid;
    private String name;
    private String description;
    private List<Attribute> attributes;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLdapUid() {
        return ldapUid;
    }

    public void setLdapUid(String ldapUid) {
        this.ldapUid = ldapUid;
    }

    public String getGlobalUid() {
        return globalUid;
    }

    public void setGlobalUid(String globalUid) {
        this.globalUid = globalUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
