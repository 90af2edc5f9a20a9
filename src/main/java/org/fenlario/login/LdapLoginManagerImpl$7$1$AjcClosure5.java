/*
 * Closure that proceeds into fail_aroundBody4, taking the completion from the proceed arguments
 * and the ErrorCode captured at state index 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public  class LdapLoginManagerImpl$7$1$AjcClosure5 extends AroundClosure {

    public LdapLoginManagerImpl$7$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$7$1.fail_aroundBody4((LdapLoginManagerImpl$7$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
