/*
 * The innermost closure on the success path: proceeding from the single-call advice runs
 * successBody.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$19$1$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$19$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The inventory is taken from the state array captured at construction, not from the args
        // passed at proceed time.
        LdapLoginManagerImpl$19$1.successBody((LdapLoginManagerImpl$19$1) args[0], (LdapResourceRefInventory) this.state[1]);
        return null;
    }
}
