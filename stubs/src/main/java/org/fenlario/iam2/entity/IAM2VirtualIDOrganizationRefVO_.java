/* Stand-in for the host platform: the JPA static metamodel of IAM2VirtualIDOrganizationRefVO. */
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IAM2VirtualIDOrganizationRefVO.class)
public class IAM2VirtualIDOrganizationRefVO_ {
    public static volatile SingularAttribute<IAM2VirtualIDOrganizationRefVO, String> virtualIDUuid;
    public static volatile SingularAttribute<IAM2VirtualIDOrganizationRefVO, String> organizationUuid;
}
