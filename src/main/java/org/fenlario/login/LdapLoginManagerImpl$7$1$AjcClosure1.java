/*
 * Closure that proceeds into success_aroundBody0 with only the completion, taken from proceed
 * argument index 0, since success carries no value.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public  class LdapLoginManagerImpl$7$1$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$7$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$7$1.success_aroundBody0((LdapLoginManagerImpl$7$1) args[0]);
        return null;
    }
}
