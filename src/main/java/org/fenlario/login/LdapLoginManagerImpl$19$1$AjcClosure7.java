/*
 * The outer closure on the failure path: proceeding from the async-backup advice runs
 * failSingleCall.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$19$1$AjcClosure7 extends AroundClosure {
    public LdapLoginManagerImpl$19$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // failSingleCall applies the single-call advice before failBody forwards the error.
        LdapLoginManagerImpl$19$1.failSingleCall((LdapLoginManagerImpl$19$1) args[0], (ErrorCode) this.state[1]);
        return null;
    }
}
