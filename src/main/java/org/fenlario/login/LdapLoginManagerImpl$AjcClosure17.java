/*
 * Packages a call to handle for an APICleanInvalidLdapIAM2BindingMsg as an AspectJ around closure,
 * so advice can proceed into the handler.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingMsg;

public class LdapLoginManagerImpl$AjcClosure17 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure17(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        Object[] state = this.state;
        ((LdapLoginManagerImpl)os[0]).handle((APICleanInvalidLdapIAM2BindingMsg)state[1]);
        // Whatever the handler does, the advice always receives null from this closure.
        return null;
    }
}
