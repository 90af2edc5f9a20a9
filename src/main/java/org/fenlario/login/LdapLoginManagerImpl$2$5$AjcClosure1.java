/*
 * A closure that lets the async-backup advice proceed into the organization-deletion runBody.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class LdapLoginManagerImpl$2$5$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$2$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The reply is read from the state array captured at construction, and the callback is
        // read from args.
        LdapLoginManagerImpl$2$5.runBody((LdapLoginManagerImpl$2$5) args[0], (MessageReply) this.state[1]);
        return null;
    }
}
