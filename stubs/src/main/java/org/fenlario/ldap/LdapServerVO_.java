/* Stand-in for the host's LDAP module: the JPA static metamodel of LdapServerVO. */
package org.fenlario.ldap;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(LdapServerVO.class)
public class LdapServerVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<LdapServerVO, String> name;
    public static volatile SingularAttribute<LdapServerVO, String> description;
    public static volatile SingularAttribute<LdapServerVO, String> url;
    public static volatile SingularAttribute<LdapServerVO, String> base;
    public static volatile SingularAttribute<LdapServerVO, String> username;
    public static volatile SingularAttribute<LdapServerVO, String> password;
    public static volatile SingularAttribute<LdapServerVO, String> encryption;
    public static volatile SingularAttribute<LdapServerVO, String> scope;
}
