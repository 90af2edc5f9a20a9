/*
 * Around-advice closure that calls LdapLoginManagerImpl$16.handle_aroundBody0 with the handler
 * from the invocation arguments, plus the error code and flow data from captured state.
 */
package org.fenlario.login;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$16$AjcClosure1
  extends AroundClosure
{
  public LdapLoginManagerImpl$16$AjcClosure1(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$16.handle_aroundBody0((LdapLoginManagerImpl$16)args[0], (ErrorCode)state[1], (Map)state[2]);
    return null;
  }
}
