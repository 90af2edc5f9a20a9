/*
 * Innermost success closure, run by the single-call advice; it calls doSuccess with the callback
 * from the invocation arguments and the inventory from captured state.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$14$1$AjcClosure1
  extends AroundClosure
{
  public LdapLoginManagerImpl$14$1$AjcClosure1(Object[] args) { super(args); }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    LdapLoginManagerImpl$14$1.doSuccess((LdapLoginManagerImpl$14$1)args[0], (LdapResourceRefInventory)state[1]);
    return null;
  }
}
