/*
 * Lets the single-call advice run the login success body: run takes the completion from args[0]
 * and the session from state[1].
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.identity.SessionInventory;

public class LdapLoginManagerImpl$21$1$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$21$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$21$1.success_aroundBody0((LdapLoginManagerImpl$21$1) args[0], (SessionInventory) state[1]);
        return null;
    }
}
