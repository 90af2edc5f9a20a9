/*
 * Closure given to the async backup advice. Run takes the handler from run's arguments and the
 * flow data from the captured state, then runs the handler body.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$11$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$11$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$11.handle_aroundBody0((LdapLoginManagerImpl$11) args[0], (Map) state[1]);
        return null;
    }
}
