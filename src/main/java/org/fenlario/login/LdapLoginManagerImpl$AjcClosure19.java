/*
 * Packages a doCreateIAM2VirtualIDFromLdapUid call as an AspectJ around closure, which the advice
 * invokes through run to proceed.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;

public class LdapLoginManagerImpl$AjcClosure19 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure19(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State must hold the LdapLoginManagerImpl, the create message and a ReturnValueCompletion
        // at indexes 0 to 2; any other type there throws ClassCastException.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).doCreateIAM2VirtualIDFromLdapUid((CreateIAM2VirtualIDFromLdapUidMsg)state[1], (ReturnValueCompletion)state[2]);
        // Results travel through the completion, so run always yields null.
        return null;
    }
}
