/*
 * Holds one LDAP group as a mutable bean for the group sync. The String fields carry the group's
 * DN and attribute values, members collects member DNs, and two boolean flags start false until
 * their setters change them.
 */
package org.fenlario.login;

import java.util.ArrayList;
import java.util.List;

/**
 * One LDAP group as the group sync sees it. groupUuid is the uuid of its organization; members
 * holds the member DNs and is never null. SYSTEM rules write the String fields by name.
 */
public class IAM2LdapGroup {
    private String dn;
    private String name;
    private String description;
    private String objectGUID;
    private String groupUuid;
    private String memberOf;
    private String managedBy;
    /**
     * Has no setter, so callers fill this list in place through getMembers instead of replacing
     * it; nothing here filters out duplicate DNs.
     */
    private List<String> members = new ArrayList<>();
    /**
     * Both flags change only through their setters below.
     */
    private boolean root = false;
    private boolean existsNode = false;

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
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

    public String getObjectGUID() {
        return objectGUID;
    }

    public void setObjectGUID(String objectGUID) {
        this.objectGUID = objectGUID;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getMemberOf() {
        return memberOf;
    }

    public void setMemberOf(String memberOf) {
        this.memberOf = memberOf;
    }

    public String getManagedBy() {
        return managedBy;
    }

    public void setManagedBy(String managedBy) {
        this.managedBy = managedBy;
    }

    /**
     * Returns the field itself, not a copy, so any add or remove by a caller changes this group.
     */
    public List<String> getMembers() {
        return members;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isExistsNode() {
        return existsNode;
    }

    public void setExistsNode(boolean existsNode) {
        this.existsNode = existsNode;
    }
}
