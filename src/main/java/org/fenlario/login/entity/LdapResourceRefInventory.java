/*
 * Copies an LdapResourceRefVO into a plain object for API replies and events. The single valueOf
 * reads all eight columns through the entity's getters, and the collection overload maps each
 * element through it in iteration order. Setting a field on the entity afterwards does not change
 * an inventory already made.
 */
package org.fenlario.login.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The API form of one LdapResourceRefVO row, field for field.
 */
public class LdapResourceRefInventory {
    /**
     * The binding row's own id; the bound resource's id is in resourceUuid, which is the one
     * callers compare against a virtual ID.
     */
    private String uuid;
    private String ldapUid;
    private String ldapGlobalUuid;
    private String resourceUuid;
    private String resourceType;
    private String ldapServerUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * A null vo throws NullPointerException at the first getter. The two Timestamps are copied as
     * the same objects, not cloned, so the inventory and the entity share them.
     */
    public static LdapResourceRefInventory valueOf(LdapResourceRefVO vo) {
        LdapResourceRefInventory inv = new LdapResourceRefInventory();
        inv.setUuid(vo.getUuid());
        inv.setLdapUid(vo.getLdapUid());
        inv.setLdapGlobalUuid(vo.getLdapGlobalUuid());
        inv.setResourceUuid(vo.getResourceUuid());
        inv.setResourceType(vo.getResourceType());
        inv.setLdapServerUuid(vo.getLdapServerUuid());
        inv.setCreateDate(vo.getCreateDate());
        inv.setLastOpDate(vo.getLastOpDate());
        return inv;
    }

    /**
     * Returns a new ArrayList with one inventory per element, in iteration order. An empty
     * collection gives an empty list, and a null element fails in the single valueOf.
     */
    public static List<LdapResourceRefInventory> valueOf(Collection<LdapResourceRefVO> vos) {
        List<LdapResourceRefInventory> invs = new ArrayList<>();
        for (LdapResourceRefVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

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

    public String getLdapGlobalUuid() {
        return ldapGlobalUuid;
    }

    public void setLdapGlobalUuid(String ldapGlobalUuid) {
        this.ldapGlobalUuid = ldapGlobalUuid;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getLdapServerUuid() {
        return ldapServerUuid;
    }

    public void setLdapServerUuid(String ldapServerUuid) {
        this.ldapServerUuid = ldapServerUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
