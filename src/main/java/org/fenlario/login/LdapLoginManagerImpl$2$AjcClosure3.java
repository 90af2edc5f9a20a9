/*
 * Carries one delete to the AsyncSafe around advice. state holds the flow, the
 * DeleteIAM2OrganizationMsg, the loop completion and the join point. run passes these to
 * lambda$1_aroundBody2 and returns null.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.iam2.message.DeleteIAM2OrganizationMsg;

public class LdapLoginManagerImpl$2$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$2$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$2.lambda$1_aroundBody2((LdapLoginManagerImpl$2) state[0], (DeleteIAM2OrganizationMsg) state[1], (WhileCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
