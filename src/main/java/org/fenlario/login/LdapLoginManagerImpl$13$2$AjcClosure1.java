/*
 * Around-advice closure for the rollback delete callback; it calls doRun with the callback from
 * the invocation arguments and the reply from captured state.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class LdapLoginManagerImpl$13$2$AjcClosure1
  extends AroundClosure
{
  public LdapLoginManagerImpl$13$2$AjcClosure1(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$13$2.doRun((LdapLoginManagerImpl$13$2)args[0], (MessageReply)state[1]);
    return null;
  }
}
