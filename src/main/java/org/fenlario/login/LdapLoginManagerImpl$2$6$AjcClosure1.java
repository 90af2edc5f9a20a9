/*
 * A closure that lets the async-backup advice proceed into doneBody for the finished loop.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class LdapLoginManagerImpl$2$6$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$2$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The error list comes from the captured state array, and the completion comes from args.
        LdapLoginManagerImpl$2$6.doneBody((LdapLoginManagerImpl$2$6) args[0], (ErrorCodeList) this.state[1]);
        return null;
    }
}
