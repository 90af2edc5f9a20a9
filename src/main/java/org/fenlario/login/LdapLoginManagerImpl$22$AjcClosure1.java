/*
 * Lets an around advice resume the success body: run takes the callback from its arguments and the
 * UUID string from captured state for success_aroundBody0.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public
class LdapLoginManagerImpl$22$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$22$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$22.success_aroundBody0((LdapLoginManagerImpl$22) args[0], (String) state[1]);
        return null;
    }
}
