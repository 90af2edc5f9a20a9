/*
 * The outer closure on the success path: proceeding from the async-backup advice runs
 * successSingleCall.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.login.entity.LdapResourceRefInventory;

public class LdapLoginManagerImpl$19$1$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$19$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // successSingleCall then applies the single-call advice before successBody does the actual
        // work.
        LdapLoginManagerImpl$19$1.successSingleCall((LdapLoginManagerImpl$19$1) args[0], (LdapResourceRefInventory) this.state[1]);
        return null;
    }
}
