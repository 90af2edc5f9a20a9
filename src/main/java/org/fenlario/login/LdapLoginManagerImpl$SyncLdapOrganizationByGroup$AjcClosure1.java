/*
 * Lets AspectJ around advice proceed into run of the nested SyncLdapOrganizationByGroup task.
 */
package org.fenlario.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class LdapLoginManagerImpl$SyncLdapOrganizationByGroup$AjcClosure1 extends AroundClosure {
    public LdapLoginManagerImpl$SyncLdapOrganizationByGroup$AjcClosure1(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        // Index 0 must hold the task instance and index 1 its NoErrorCompletion, or the casts
        // throw ClassCastException.
        Object[] state = this.state;
        ((LdapLoginManagerImpl.SyncLdapOrganizationByGroup)state[0]).run((NoErrorCompletion)state[1]);
        return null;
    }
}
