/*
 * Around-advice closure whose run calls the manager's handle for APISyncLdapServerMsg, with
 * state[0] as the manager and state[1] as the message; args is ignored.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APISyncLdapServerMsg;

public class LdapLoginManagerImpl$AjcClosure13
extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((APISyncLdapServerMsg)state[1]);
        return null;
    }
}
