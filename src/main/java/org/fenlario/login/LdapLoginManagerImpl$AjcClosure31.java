/*
 * Lets AspectJ around advice proceed into handle for an APICreateIAM2VirtualIDLdapBindingMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingMsg;

public class LdapLoginManagerImpl$AjcClosure31 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure31(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State index 0 holds the manager and index 1 the message; run always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APICreateIAM2VirtualIDLdapBindingMsg)state[1]);
        return null;
    }
}
