/*
 * Closure that proceeds into lambda$1_aroundBody0 of the virtual ID sync step, reading six values
 * from captured state: the owner, a Map, a String, an untyped object, the loop's WhileCompletion
 * and a JoinPoint.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public  class LdapLoginManagerImpl$7$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike the other closures, the first value comes from state index 0 rather than from the
        // proceed arguments.
        LdapLoginManagerImpl$7.lambda$1_aroundBody0((LdapLoginManagerImpl$7) state[0], (Map) state[1], (String) state[2], state[3], (WhileCompletion) state[4], (JoinPoint) state[5]);
        return null;
    }
}
