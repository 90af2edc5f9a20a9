/*
 * Around-advice closure for the done handler; it calls doHandle with the handler from the
 * invocation arguments and the flow data from captured state.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$15$AjcClosure1
  extends AroundClosure
{
  public LdapLoginManagerImpl$15$AjcClosure1(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$15.doHandle((LdapLoginManagerImpl$15)args[0], (Map)state[1]);
    return null;
  }
}
