/*
 * Lets an around advice resume the failure body: run takes the callback from its arguments and the
 * error code from captured state for fail_aroundBody4.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
class LdapLoginManagerImpl$22$AjcClosure5 extends AroundClosure {

    public LdapLoginManagerImpl$22$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$22.fail_aroundBody4((LdapLoginManagerImpl$22) args[0], (ErrorCode) state[1]);
        return null;
    }
}
