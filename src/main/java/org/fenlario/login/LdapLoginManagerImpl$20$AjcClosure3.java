/*
 * Lets the backup advice in success run success_aroundBody2, with the completion from args[0] and
 * the inventory from state[1]; it returns null.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$20$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$20$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$20.success_aroundBody2((LdapLoginManagerImpl$20) args[0], (LdapResourceRefInventory) state[1]);
        return null;
    }
}
