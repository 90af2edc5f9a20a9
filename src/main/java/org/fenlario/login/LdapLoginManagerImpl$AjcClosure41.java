package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;

public class LdapLoginManagerImpl$AjcClosure41 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure41(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        Object[] state = this.state;
        // Calls the access$5 body with the instance, create message, completion and join point.
        // Results arrive through the completion, not through run's null.
        LdapLoginManagerImpl.access$5_aroundBody40((LdapLoginManagerImpl)state[0], (CreateIAM2VirtualIDFromLdapUidMsg)state[1], (ReturnValueCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
