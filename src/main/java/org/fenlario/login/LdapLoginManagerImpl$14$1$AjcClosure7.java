/*
 * Outer failure closure, run by the async-backup advice in fail(); it calls doFailWithAspect,
 * which wraps doFail in the single-call advice.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$14$1$AjcClosure7
  extends AroundClosure
{
  public LdapLoginManagerImpl$14$1$AjcClosure7(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$14$1.doFailWithAspect((LdapLoginManagerImpl$14$1)args[0], (ErrorCode)state[1]);
    return null;
  }
}
