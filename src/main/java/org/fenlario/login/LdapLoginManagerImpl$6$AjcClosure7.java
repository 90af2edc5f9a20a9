/*
 * Closure through which async-backup advice proceeds into fail_aroundBody6, pairing the completion
 * from the proceed arguments with the ErrorCode at state index 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public  class LdapLoginManagerImpl$6$AjcClosure7 extends AroundClosure {

    public LdapLoginManagerImpl$6$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$6.fail_aroundBody6((LdapLoginManagerImpl$6) args[0], (ErrorCode) state[1]);
        return null;
    }
}
