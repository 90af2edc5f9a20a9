/*
 * Closure through which async-backup advice proceeds into success_aroundBody2, taking the
 * completion from the arguments and the UUID from state index 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public  class LdapLoginManagerImpl$6$AjcClosure3 extends AroundClosure {

    public LdapLoginManagerImpl$6$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$6.success_aroundBody2((LdapLoginManagerImpl$6) args[0], (String) state[1]);
        return null;
    }
}
