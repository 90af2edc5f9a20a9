/* Stand-in for the host platform: a login type's backend, found by the login framework by its login type. */
package org.fenlario.header.identity.login;

import java.util.List;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.identity.LoginType;

public interface LoginBackend {
    LoginType getLoginType();

    void login(LoginContext loginContext, ReturnValueCompletion<LoginSessionInfo> completion);

    boolean authenticate(String username, String password);

    String getUserIdByName(String userName);

    void collectUserInfoIntoContext(LoginContext context);

    List<AdditionalAuthFeature> getRequiredAdditionalAuthFeature();
}
