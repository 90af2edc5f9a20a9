/*
 * Around closure for the async-backup advice on success: it calls success_aroundBody2, which adds
 * the single-call advice layer.
 */
package org.fenlario.login;

import org.aspectj.runtime.internal.AroundClosure;

public class LdapLoginManagerImpl$5$1$AjcClosure3 extends AroundClosure {
    public LdapLoginManagerImpl$5$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        LdapLoginManagerImpl$5$1.success_aroundBody2((LdapLoginManagerImpl$5$1) args[0]);
        return null;
    }
}
