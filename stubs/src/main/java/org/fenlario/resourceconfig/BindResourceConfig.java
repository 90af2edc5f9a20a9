/* Stand-in for the host platform: marks a global config that resources of the given types may override. */
package org.fenlario.resourceconfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindResourceConfig {
    Class<?>[] value();
}
