/*
 * Lets the backup advice in fail run fail_aroundBody6, with the completion from args[0] and the
 * error code from state[1]; it returns null.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$21$1$AjcClosure7 extends AroundClosure {
    public LdapLoginManagerImpl$21$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$21$1.fail_aroundBody6((LdapLoginManagerImpl$21$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
