/*
 * Lets advice run the innermost done body: run casts args[0] to the completion, calls
 * done_aroundBody0 and returns null.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$2$7$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$2$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$2$7.done_aroundBody0((LdapLoginManagerImpl$2$7) args[0]);
        return null;
    }
}
