/*
 * Lets AspectJ around advice proceed into handle for a CreateIAM2VirtualIDFromLdapUidMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;

public class LdapLoginManagerImpl$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure3(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State index 0 holds the manager and index 1 the message; run always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((CreateIAM2VirtualIDFromLdapUidMsg)state[1]);
        return null;
    }
}
