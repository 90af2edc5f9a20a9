/*
 * Closure through which AspectJ around advice proceeds into doCreateIAM2VirtualIDLdapBinding with
 * four String arguments and a completion.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class LdapLoginManagerImpl$AjcClosure47 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure47(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // Index 0 is the manager, 1 to 4 the strings in parameter order, and 5 the completion; a
        // wrong type throws ClassCastException.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).doCreateIAM2VirtualIDLdapBinding((String)state[1], (String)state[2], (String)state[3], (String)state[4], (ReturnValueCompletion)state[5]);
        return null;
    }
}
