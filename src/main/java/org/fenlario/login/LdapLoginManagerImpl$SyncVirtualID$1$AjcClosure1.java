/*
 * Lets the AsyncBackupAspect around advice proceed into the static body method of the
 * SyncVirtualID bus callback.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class LdapLoginManagerImpl$SyncVirtualID$1$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$SyncVirtualID$1$AjcClosure1(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // The callback is read from the run argument array and the reply from state index 1.
        Object[] state = this.state;
        LdapLoginManagerImpl$SyncVirtualID$1.run_aroundBody0((LdapLoginManagerImpl$SyncVirtualID$1)os[0], (MessageReply)state[1]);
        // The advice always receives null.
        return null;
    }
}
