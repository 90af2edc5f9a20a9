/*
 * Around-advice closure whose run calls the manager's handle for
 * UpdateIAM2VirtualIDSyncedFromLdapMsg, with state[0] as the manager and state[1] as the message;
 * args is ignored.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.message.UpdateIAM2VirtualIDSyncedFromLdapMsg;

public class LdapLoginManagerImpl$AjcClosure1
extends AroundClosure {
    public LdapLoginManagerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LdapLoginManagerImpl)state[0]).handle((UpdateIAM2VirtualIDSyncedFromLdapMsg)state[1]);
        return null;
    }
}
