/*
 * Lets an around advice resume the task's logging wrapper: run takes the task from its argument
 * array and the chain from captured state, then calls run_aroundBody2.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public
class LdapLoginManagerImpl$21$AjcClosure3 extends AroundClosure {

    public LdapLoginManagerImpl$21$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$21.run_aroundBody2((LdapLoginManagerImpl$21) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
