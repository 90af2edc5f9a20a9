/*
 * Closure for the single-message send step passed to the async safe advice. Run reads the flow,
 * the delete message, the inner while-completion and the join point from the captured state, then
 * calls the send body.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;

public class LdapLoginManagerImpl$1$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$1.lambda$1_aroundBody2((LdapLoginManagerImpl$1) state[0], (DeleteIAM2VirtualIDMsg) state[1], (WhileCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
