/*
 * An around-advice closure that lets the reply callback's advice proceed into runBody.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class LdapLoginManagerImpl$17$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$17$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The callback comes from the args supplied at proceed time, but the reply is read from
        // the state array captured at construction.
        LdapLoginManagerImpl$17.runBody((LdapLoginManagerImpl$17) args[0], (MessageReply) this.state[1]);
        return null;
    }
}
