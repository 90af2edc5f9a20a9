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
        // Calls doCreateIAM2VirtualIDFromLdapUid on the instance with the create message and completion.
        // Results arrive through the completion, not through run's null.
        ((LdapLoginManagerImpl)state[0]).doCreateIAM2VirtualIDFromLdapUid((CreateIAM2VirtualIDFromLdapUidMsg)state[1], (ReturnValueCompletion)state[2]);
        return null;
    }
}
