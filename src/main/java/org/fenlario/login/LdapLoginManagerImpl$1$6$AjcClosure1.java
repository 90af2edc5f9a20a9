/*
 * Closure given to the async backup advice. Run takes the completion from run's own arguments and
 * the error list from the captured state, then runs the completion body.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class LdapLoginManagerImpl$1$6$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$1$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$1$6.done_aroundBody0((LdapLoginManagerImpl$1$6) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
