package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APISyncLdapServerMsg;

/**
 * Lets around advice proceed into the APISyncLdapServerMsg handler. The state holds the manager,
 * the message and the join point.
 */
public class LdapLoginManagerImpl$AjcClosure13
extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl.handle_aroundBody12((LdapLoginManagerImpl)state[0], (APISyncLdapServerMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
