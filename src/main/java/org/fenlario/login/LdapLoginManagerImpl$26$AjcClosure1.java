/*
 * Lets an around advice resume the error body: run takes the handler from its arguments, and the
 * error code and data map from captured state.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
class LdapLoginManagerImpl$26$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$26$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$26.handle_aroundBody0((LdapLoginManagerImpl$26) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
