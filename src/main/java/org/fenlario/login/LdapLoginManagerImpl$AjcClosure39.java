/*
 * Closure through which AspectJ around advice proceeds into beforeDeleteLdapServer.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class LdapLoginManagerImpl$AjcClosure39 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure39(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // Index 0 holds the manager, index 1 the server string and index 2 the NoErrorCompletion;
        // run always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).beforeDeleteLdapServer((String)state[1], (NoErrorCompletion)state[2]);
        return null;
    }
}
