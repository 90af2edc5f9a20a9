/*
 * Lets AspectJ around advice proceed into handle for an APILoginIAM2VirtualIDWithLdapMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapMsg;

public class LdapLoginManagerImpl$AjcClosure33 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure33(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State index 0 holds the manager and index 1 the login message; run always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APILoginIAM2VirtualIDWithLdapMsg)state[1]);
        return null;
    }
}
