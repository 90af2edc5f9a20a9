/*
 * Lets AspectJ around advice proceed into handle for an APIDeleteIAM2VirtualIDLdapBindingMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APIDeleteIAM2VirtualIDLdapBindingMsg;

public class LdapLoginManagerImpl$AjcClosure25 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure25(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State index 0 holds the manager and index 1 the delete message; run always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APIDeleteIAM2VirtualIDLdapBindingMsg)state[1]);
        return null;
    }
}
