/*
 * Around closure that calls LdapLoginManagerImpl$5$1.success_aroundBody0, the body that replies
 * and advances the chain, for the completion in args[0].
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$5$1$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$5$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$5$1.success_aroundBody0((LdapLoginManagerImpl$5$1) args[0]);
        return null;
    }
}
