/*
 * Closure through which async-backup advice proceeds into success_aroundBody2, using proceed
 * argument index 0 as the only input.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public  class LdapLoginManagerImpl$7$1$AjcClosure3 extends AroundClosure {

    public LdapLoginManagerImpl$7$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$7$1.success_aroundBody2((LdapLoginManagerImpl$7$1) args[0]);
        return null;
    }
}
