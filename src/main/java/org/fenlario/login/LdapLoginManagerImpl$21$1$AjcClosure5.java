/*
 * Lets the single-call advice run the login failure body: run takes the completion from args[0]
 * and the error from state[1].
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$21$1$AjcClosure5 extends AroundClosure {
    public LdapLoginManagerImpl$21$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$21$1.fail_aroundBody4((LdapLoginManagerImpl$21$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
