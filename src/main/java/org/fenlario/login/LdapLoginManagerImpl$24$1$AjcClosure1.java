/*
 * Lets an around advice resume the reply body: run takes the callback from its arguments and the
 * reply from captured state for run_aroundBody0.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public
class LdapLoginManagerImpl$24$1$AjcClosure1 extends AroundClosure {

    public LdapLoginManagerImpl$24$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        LdapLoginManagerImpl$24$1.run_aroundBody0((LdapLoginManagerImpl$24$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
