/* Stand-in for the host platform: the JPA static metamodel of IAM2AttributeVO. */
package org.fenlario.iam2.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(IAM2AttributeVO.class)
public class IAM2AttributeVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<IAM2AttributeVO, String> resourceUuid;
    public static volatile SingularAttribute<IAM2AttributeVO, String> name;
}
