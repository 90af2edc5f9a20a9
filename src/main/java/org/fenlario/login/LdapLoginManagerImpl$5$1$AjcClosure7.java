/*
 * Around closure for the async-backup advice on fail: it calls fail_aroundBody6, which wraps the
 * failure body in the single-call advice, passing the stored ErrorCode.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class LdapLoginManagerImpl$5$1$AjcClosure7 extends AroundClosure {
    public LdapLoginManagerImpl$5$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$5$1.fail_aroundBody6((LdapLoginManagerImpl$5$1) args[0], (ErrorCode) this.state[1]);
        return null;
    }
}
