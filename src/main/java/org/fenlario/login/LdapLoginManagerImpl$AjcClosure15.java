/*
 * Around-advice closure whose run calls the manager's handle for
 * APICleanInvalidLdapIAM2BindingMsg, with state[0] as the manager and state[1] as the message;
 * args is ignored.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingMsg;

public class LdapLoginManagerImpl$AjcClosure15
extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APICleanInvalidLdapIAM2BindingMsg)state[1]);
        return null;
    }
}
