/*
 * Lets the backup advice in done run the next layer: run passes args[0] to done_aroundBody2 and
 * returns null.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$2$7$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$2$7$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$2$7.done_aroundBody2((LdapLoginManagerImpl$2$7) args[0]);
        return null;
    }
}
