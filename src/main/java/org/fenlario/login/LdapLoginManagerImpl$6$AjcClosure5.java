/*
 * Closure that proceeds into fail_aroundBody4, forwarding the completion from the proceed
 * arguments and the ErrorCode captured as state index 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public  class LdapLoginManagerImpl$6$AjcClosure5 extends AroundClosure {

    public LdapLoginManagerImpl$6$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$6.fail_aroundBody4((LdapLoginManagerImpl$6) args[0], (ErrorCode) state[1]);
        return null;
    }
}
