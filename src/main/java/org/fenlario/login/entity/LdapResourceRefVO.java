/*
 * Stores one binding row as a JPA entity. The two lifecycle callbacks stamp the dates, and they
 * overwrite any value set through the setters before insert or update. toInventory builds the API
 * copy.
 */
package org.fenlario.login.entity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Binds an LDAP entry (its DN in ldapUid) to an IAM2 resource. resourceType is the simple class
 * name of the bound resource's VO, for example IAM2VirtualIDVO or IAM2OrganizationVO.
 */
@Entity
public class LdapResourceRefVO {
    /**
     * The key has no generator, so the caller must assign it before persist, as the test does with
     * Platform.getUuid().
     */
    @Id
    @Column
    private String uuid;

    @Column
    private String ldapUid;

    @Column
    private String ldapGlobalUuid;

    @Column
    private String resourceUuid;

    @Column
    private String resourceType;

    @Column
    private String ldapServerUuid;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    /**
     * Runs once before the row is first inserted. lastOpDate gets the same Timestamp object as
     * createDate, so the two start equal.
     */
    @PrePersist
    private void prePersist() {
        createDate = new Timestamp(System.currentTimeMillis());
        lastOpDate = createDate;
    }

    /**
     * Runs before each update the JPA provider flushes and bumps only lastOpDate, so createDate
     * keeps its insert time.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = new Timestamp(System.currentTimeMillis());
    }

    /**
     * Builds a fresh inventory on each call.
     */
    public LdapResourceRefInventory toInventory() {
        return LdapResourceRefInventory.valueOf(this);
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
