/*
 * Lets AspectJ around advice proceed into handle for an APICreateIAM2VirtualIDFromLdapUidMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidMsg;

public class LdapLoginManagerImpl$AjcClosure21 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure21(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // The manager instance sits at state index 0 and the message at index 1.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APICreateIAM2VirtualIDFromLdapUidMsg)state[1]);
        // The advice always gets null back.
        return null;
    }
}
