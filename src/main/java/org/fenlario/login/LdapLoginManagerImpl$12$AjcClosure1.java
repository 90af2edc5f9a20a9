/*
 * Closure given to the async backup advice. Run takes the callback from run's own arguments and
 * the reply from the captured state, then runs the callback body.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class LdapLoginManagerImpl$12$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$12$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        LdapLoginManagerImpl$12.run_aroundBody0((LdapLoginManagerImpl$12) args[0], (MessageReply) state[1]);
        return null;
    }
}
