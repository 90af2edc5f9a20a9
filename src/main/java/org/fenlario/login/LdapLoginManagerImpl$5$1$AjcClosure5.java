/*
 * Around closure that calls fail_aroundBody4, the body that sets the error, replies and advances
 * the chain, with the completion from args[0] and the ErrorCode in state slot 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$5$1$AjcClosure5 extends AroundClosure {
    public LdapLoginManagerImpl$5$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$5$1.fail_aroundBody4((LdapLoginManagerImpl$5$1) args[0], (ErrorCode) this.state[1]);
        return null;
    }
}
