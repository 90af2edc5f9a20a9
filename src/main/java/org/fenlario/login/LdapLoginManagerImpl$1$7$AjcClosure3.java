package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the async backup advice. Run takes the completion from run's arguments and calls the
 * body that wraps the single-call guard.
 */
public class LdapLoginManagerImpl$1$7$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$1$7$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$1$7.done_aroundBody2((LdapLoginManagerImpl$1$7) args[0]);
        return null;
    }
}
