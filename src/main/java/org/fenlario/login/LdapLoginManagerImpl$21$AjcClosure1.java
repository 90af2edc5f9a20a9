/*
 * Lets an around advice resume the task's login body: run takes the task from its argument array
 * and the chain from captured state, then calls run_aroundBody0.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public
class LdapLoginManagerImpl$21$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$21$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$21.run_aroundBody0((LdapLoginManagerImpl$21) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
