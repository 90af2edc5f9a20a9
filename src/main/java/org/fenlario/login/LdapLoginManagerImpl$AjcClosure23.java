/*
 * Lets AspectJ around advice proceed into handle for an APIGetCandidateLdapEntryForIAM2BindingMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APIGetCandidateLdapEntryForIAM2BindingMsg;

public class LdapLoginManagerImpl$AjcClosure23 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure23(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State index 0 must be the manager and index 1 the message, or the casts throw
        // ClassCastException.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APIGetCandidateLdapEntryForIAM2BindingMsg)state[1]);
        return null;
    }
}
