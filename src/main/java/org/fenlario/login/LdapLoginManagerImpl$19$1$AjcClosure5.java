/*
 * The innermost closure on the failure path: proceeding from the single-call advice runs failBody.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$19$1$AjcClosure5 extends AroundClosure {
    public LdapLoginManagerImpl$19$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The error code comes from the captured state array, and the target comes from args.
        LdapLoginManagerImpl$19$1.failBody((LdapLoginManagerImpl$19$1) args[0], (ErrorCode) this.state[1]);
        return null;
    }
}
