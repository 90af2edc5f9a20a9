/*
 * Around closure that calls LdapLoginManagerImpl$5.run_aroundBody0 with the task from args[0] and
 * the SyncTaskChain held in state slot 1, returning null.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LdapLoginManagerImpl$5$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$5.run_aroundBody0((LdapLoginManagerImpl$5) args[0], (SyncTaskChain) this.state[1]);
        return null;
    }
}
