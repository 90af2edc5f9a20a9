/*
 * AspectJ around closure that runs the body of LdapLoginManagerImpl$3's run with the callback from
 * args[0] and the MessageReply in state slot 1.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class LdapLoginManagerImpl$3$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$3.run_aroundBody0((LdapLoginManagerImpl$3) args[0], (MessageReply) this.state[1]);
        // The body returns nothing, so null is returned.
        return null;
    }
}
