/* Stand-in for the host platform: the JPA static metamodel of IAM2VirtualIDVO. */
package org.fenlario.iam2.entity;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(IAM2VirtualIDVO.class)
public class IAM2VirtualIDVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<IAM2VirtualIDVO, String> name;
    public static volatile SingularAttribute<IAM2VirtualIDVO, String> description;
    public static volatile SingularAttribute<IAM2VirtualIDVO, State> state;
    public static volatile SingularAttribute<IAM2VirtualIDVO, String> type;
    public static volatile SingularAttribute<IAM2VirtualIDVO, Timestamp> lastOpDate;
}
