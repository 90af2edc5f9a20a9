/*
 * Around-advice closure that proceeds into success_aroundBody0, passing the completion from the
 * proceed arguments and the virtual ID UUID from captured state index 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public  class LdapLoginManagerImpl$6$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$6.success_aroundBody0((LdapLoginManagerImpl$6) args[0], (String) state[1]);
        return null;
    }
}
