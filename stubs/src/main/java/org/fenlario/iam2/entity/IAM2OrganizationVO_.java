/* Stand-in for the host platform: the JPA static metamodel of IAM2OrganizationVO. */
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(IAM2OrganizationVO.class)
public class IAM2OrganizationVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<IAM2OrganizationVO, String> name;
    public static volatile SingularAttribute<IAM2OrganizationVO, String> description;
    public static volatile SingularAttribute<IAM2OrganizationVO, State> state;
    public static volatile SingularAttribute<IAM2OrganizationVO, String> parentUuid;
    public static volatile SingularAttribute<IAM2OrganizationVO, String> rootOrganizationUuid;
}
