/*
 * Around-advice closure whose run executes the innermost done body of LdapLoginManagerImpl$8$2 for
 * the completion in args[0].
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$8$2$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$8$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LdapLoginManagerImpl$8$2.done_aroundBody0((LdapLoginManagerImpl$8$2)args[0]);
        return null;
    }
}
