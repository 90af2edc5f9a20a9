/*
 * Carries one page to the AsyncSafe around advice. state holds the flow, the page of organization
 * UUIDs, the page completion and the join point. run passes these to lambda$0_aroundBody0 and
 * returns null.
 */
package org.fenlario.login;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.PaginateCompletion;

public class LdapLoginManagerImpl$2$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$2.lambda$0_aroundBody0((LdapLoginManagerImpl$2) state[0], (List) state[1], (PaginateCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
