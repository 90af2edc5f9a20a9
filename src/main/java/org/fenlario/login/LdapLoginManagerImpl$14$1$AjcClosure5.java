/*
 * Innermost failure closure, run by the single-call advice; it passes the callback and the
 * captured error code to doFail.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$14$1$AjcClosure5
  extends AroundClosure
{
  public LdapLoginManagerImpl$14$1$AjcClosure5(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$14$1.doFail((LdapLoginManagerImpl$14$1)args[0], (ErrorCode)state[1]);
    return null;
  }
}
