/*
 * Closure for the per-page delete step passed to the async safe advice. Run reads the flow, the
 * page's virtual ID UUIDs, its PaginateCompletion and the join point from the captured state, then
 * calls the page body.
 */
package org.fenlario.login;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.PaginateCompletion;

public class LdapLoginManagerImpl$1$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$1.lambda$0_aroundBody0((LdapLoginManagerImpl$1) state[0], (List) state[1], (PaginateCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
