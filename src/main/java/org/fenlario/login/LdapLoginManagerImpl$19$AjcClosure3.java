/*
 * The outer closure of the chain task: proceeding from the async-backup advice runs runLogSafe.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class LdapLoginManagerImpl$19$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$19$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // runLogSafe then wraps runBody in the log-safe around-advice.
        LdapLoginManagerImpl$19.runLogSafe((LdapLoginManagerImpl$19) args[0], (SyncTaskChain) this.state[1]);
        return null;
    }
}
