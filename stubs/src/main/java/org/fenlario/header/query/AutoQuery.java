/* Stand-in for the host platform: marks an API query that the host answers from the inventory's table. */
package org.fenlario.header.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoQuery {
    Class<?> replyClass();

    Class<?> inventoryClass();
}
