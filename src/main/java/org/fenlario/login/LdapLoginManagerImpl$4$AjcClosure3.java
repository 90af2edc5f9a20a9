/*
 * Around closure for the async-backup advice on run: it calls run_aroundBody2, which wraps the
 * real body in the log-safe advice, passing the stored SyncTaskChain.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LdapLoginManagerImpl$4$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$4$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$4.run_aroundBody2((LdapLoginManagerImpl$4) args[0], (SyncTaskChain) this.state[1]);
        return null;
    }
}
