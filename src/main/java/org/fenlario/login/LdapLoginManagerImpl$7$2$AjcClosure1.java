/*
 * Closure through which async-backup advice proceeds into done_aroundBody0, passing the
 * ErrorCodeList captured at state index 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public  class LdapLoginManagerImpl$7$2$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$7$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$7$2.done_aroundBody0((LdapLoginManagerImpl$7$2) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
