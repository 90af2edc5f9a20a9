/*
 * Outer success closure, run by the async-backup advice in success(); it calls
 * doSuccessWithAspect, which adds the single-call advice around the body.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$14$1$AjcClosure3
  extends AroundClosure
{
  public LdapLoginManagerImpl$14$1$AjcClosure3(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$14$1.doSuccessWithAspect((LdapLoginManagerImpl$14$1)args[0], (LdapResourceRefInventory)state[1]);
    return null;
  }
}
