/*
 * The inner closure of the chain task: proceeding from the log-safe advice runs runBody.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LdapLoginManagerImpl$19$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$19$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The chain comes from the state array captured at construction, and the task itself comes
        // from args.
        LdapLoginManagerImpl$19.runBody((LdapLoginManagerImpl$19) args[0], (SyncTaskChain) this.state[1]);
        return null;
    }
}
