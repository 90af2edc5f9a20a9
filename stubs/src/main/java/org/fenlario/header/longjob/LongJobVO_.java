/* Stand-in for the host platform: the JPA static metamodel of LongJobVO. */
package org.fenlario.header.longjob;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(LongJobVO.class)
public class LongJobVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<LongJobVO, String> state;
    public static volatile SingularAttribute<LongJobVO, String> jobResult;
    public static volatile SingularAttribute<LongJobVO, Timestamp> lastOpDate;
}
