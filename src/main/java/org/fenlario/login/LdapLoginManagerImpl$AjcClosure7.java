/*
 * Closure through which AspectJ around advice proceeds into login with a LoginContext and a
 * ReturnValueCompletion.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.identity.login.LoginContext;

public class LdapLoginManagerImpl$AjcClosure7 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure7(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // Index 0 is the manager, index 1 the LoginContext and index 2 the completion that
        // receives the login result.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).login((LoginContext)state[1], (ReturnValueCompletion)state[2]);
        return null;
    }
}
