/*
 * Around closure for the async-backup advice on success: it calls success_aroundBody2, which wraps
 * the real body in the single-call advice, passing the stored inventory.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$4$1$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$4$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$4$1.success_aroundBody2((LdapLoginManagerImpl$4$1) args[0], (LdapResourceRefInventory) this.state[1]);
        return null;
    }
}
