/*
 * Lets an around advice resume the failure wrapper: run takes the callback from its arguments and
 * the error code from captured state for fail_aroundBody6.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
class LdapLoginManagerImpl$22$AjcClosure7 extends AroundClosure {

    public LdapLoginManagerImpl$22$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$22.fail_aroundBody6((LdapLoginManagerImpl$22) args[0], (ErrorCode) state[1]);
        return null;
    }
}
