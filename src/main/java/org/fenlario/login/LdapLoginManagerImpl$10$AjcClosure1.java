/*
 * Closure given to the async backup advice. Run takes the handler from run's arguments, and the
 * error code and flow data from the captured state, then runs the handler body.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$10$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$10$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$10.handle_aroundBody0((LdapLoginManagerImpl$10) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
