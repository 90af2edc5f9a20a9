/*
 * Lets the single-call advice run the success body: run takes the completion from args[0] and the
 * inventory from state[1], then calls success_aroundBody0.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$20$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$20$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$20.success_aroundBody0((LdapLoginManagerImpl$20) args[0], (LdapResourceRefInventory) state[1]);
        return null;
    }
}
