/*
 * Lets an around advice resume the done body: run takes the handler from its arguments and the
 * flow data map from captured state.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public
class LdapLoginManagerImpl$25$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$25$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$25.handle_aroundBody0((LdapLoginManagerImpl$25) args[0], (Map) state[1]);
        return null;
    }
}
