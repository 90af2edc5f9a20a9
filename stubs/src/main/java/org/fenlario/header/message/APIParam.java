/* Stand-in for the host platform: marks a field of an API message as a parameter. */
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface APIParam {
    boolean required() default true;

    Class<?> resourceType() default Object.class;

    String[] validValues() default {};

    int maxLength() default Integer.MIN_VALUE;
}
