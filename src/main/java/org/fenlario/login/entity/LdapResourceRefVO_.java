/*
 * Declares the JPA static metamodel for LdapResourceRefVO. The provider fills each attribute, and
 * queries such as Q.New(...).eq(LdapResourceRefVO_.ldapUid, dn) use them in place of column name
 * strings.
 */
package org.fenlario.login.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LdapResourceRefVO.class)
public class LdapResourceRefVO_ {
    /**
     * Null until the provider fills the metamodel; each name must match the entity field it
     * mirrors.
     */
    public static volatile SingularAttribute<LdapResourceRefVO, String> uuid;
    public static volatile SingularAttribute<LdapResourceRefVO, String> ldapUid;
    public static volatile SingularAttribute<LdapResourceRefVO, String> ldapGlobalUuid;
    public static volatile SingularAttribute<LdapResourceRefVO, String> resourceUuid;
    public static volatile SingularAttribute<LdapResourceRefVO, String> resourceType;
    public static volatile SingularAttribute<LdapResourceRefVO, String> ldapServerUuid;
    public static volatile SingularAttribute<LdapResourceRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<LdapResourceRefVO, Timestamp> lastOpDate;
}
