package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class LdapLoginManagerImpl$SyncVirtualID$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$SyncVirtualID$AjcClosure1(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        Object[] state = this.state;
        // The receiver is the SyncVirtualID task, not the manager. Slots are task, completion and
        // join point, and run always returns null.
        ((LdapLoginManagerImpl.SyncVirtualID)state[0]).run((Completion)state[1]);
        return null;
    }
}
