/*
 * Closure through which AspectJ around advice proceeds into doLoginIAM2VirtualIDWithLdap with two
 * strings and a completion.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class LdapLoginManagerImpl$AjcClosure49 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure49(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // Index 0 is the manager, indexes 1 and 2 the strings in order, and index 3 the
        // ReturnValueCompletion.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).doLoginIAM2VirtualIDWithLdap((String)state[1], (String)state[2], (ReturnValueCompletion)state[3]);
        return null;
    }
}
