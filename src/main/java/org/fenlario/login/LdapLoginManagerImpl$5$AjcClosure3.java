/*
 * Lets an around advice on the LDAP server sync task proceed into run_aroundBody2.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public  class LdapLoginManagerImpl$5$AjcClosure3 extends AroundClosure {

    public LdapLoginManagerImpl$5$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Takes the task from the proceed arguments but the chain from the state captured at
        // construction, at index 1.
        LdapLoginManagerImpl$5.run_aroundBody2((LdapLoginManagerImpl$5) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
