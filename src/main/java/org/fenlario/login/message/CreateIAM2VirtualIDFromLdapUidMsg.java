package org.fenlario.login.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.iam2.api.Attribute;

/**
 * Creates a virtual ID for an LDAP entry and binds it to the entry's DN. A SYSTEM sync rule writes
 * the field named by the rule, so every field declared here is a name such a rule may use; keep
 * other fields and constants out of this class.
 */
public class CreateIAM2VirtualIDFromLdapUidMsg extends NeedReplyMessage {
    private String ldapUid;
    private String ldapGlobalUuid;
    private String name;
    private String description;
    private List<Attribute> attributes;
    private Boolean createAsCompany;
    private String resourceUuid;

    public String getLdapUid() {
        return ldapUid;
    }

    public void setLdapUid(String ldapUid) {
        this.ldapUid = ldapUid;
    }

    public String getLdapGlobalUuid() {
        return ldapGlobalUuid;
    }

    public void setLdapGlobalUuid(String ldapGlobalUuid) {
        this.ldapGlobalUuid = ldapGlobalUuid;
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

    public Boolean getCreateAsCompany() {
        return createAsCompany;
    }

    public void setCreateAsCompany(Boolean createAsCompany) {
        this.createAsCompany = createAsCompany;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }
}
