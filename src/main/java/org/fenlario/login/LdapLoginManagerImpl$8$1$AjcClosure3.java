/*
 * Around-advice closure that continues LdapLoginManagerImpl$8$1.done at done_aroundBody2 for the
 * completion in args[0].
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$8$1$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$8$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LdapLoginManagerImpl$8$1.done_aroundBody2((LdapLoginManagerImpl$8$1)args[0]);
        return null;
    }
}
