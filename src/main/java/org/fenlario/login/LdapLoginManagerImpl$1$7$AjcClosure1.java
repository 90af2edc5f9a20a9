package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Innermost closure for the single-call advice. Run takes the completion from run's arguments and
 * calls the body that advances the trigger.
 */
public class LdapLoginManagerImpl$1$7$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$1$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$1$7.done_aroundBody0((LdapLoginManagerImpl$1$7) args[0]);
        return null;
    }
}
