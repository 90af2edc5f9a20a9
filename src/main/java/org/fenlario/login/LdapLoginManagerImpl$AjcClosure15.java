package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingMsg;

/**
 * Lets around advice proceed into the APICleanInvalidLdapIAM2BindingMsg handler. The state holds
 * the manager, the message and the join point.
 */
public class LdapLoginManagerImpl$AjcClosure15
extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl.handle_aroundBody14((LdapLoginManagerImpl)state[0], (APICleanInvalidLdapIAM2BindingMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
