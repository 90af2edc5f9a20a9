/*
 * Closure through which AspectJ around advice proceeds into doSyncLdapServer with a sync message
 * and a Completion.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.login.message.SyncLdapServerMsg;

public class LdapLoginManagerImpl$AjcClosure9 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure9(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // Index 0 holds the manager, index 1 the SyncLdapServerMsg and index 2 the completion; run
        // always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).doSyncLdapServer((SyncLdapServerMsg)state[1], (Completion)state[2]);
        return null;
    }
}
