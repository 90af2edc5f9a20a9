/*
 * Lets AspectJ around advice proceed into handle for a SyncLdapServerMsg.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.message.SyncLdapServerMsg;

public class LdapLoginManagerImpl$AjcClosure5 extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure5(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // State index 0 holds the manager and index 1 the sync message; run always returns null.
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((SyncLdapServerMsg)state[1]);
        return null;
    }
}
