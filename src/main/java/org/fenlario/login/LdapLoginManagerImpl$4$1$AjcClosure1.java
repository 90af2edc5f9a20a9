/*
 * Around closure for the innermost success layer: it calls
 * LdapLoginManagerImpl$4$1.success_aroundBody0 with the completion from args[0] and the inventory
 * in state slot 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$4$1$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$4$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$4$1.success_aroundBody0((LdapLoginManagerImpl$4$1) args[0], (LdapResourceRefInventory) this.state[1]);
        return null;
    }
}
