/* Stand-in for the host platform: the login framework; it asks the LoginBackend of a login type and opens a session. */
package org.fenlario.identity;

import java.util.concurrent.CompletableFuture;

import org.fenlario.core.Platform;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.identity.APILogInReply;
import org.fenlario.header.identity.IdentityErrors;
import org.fenlario.header.identity.login.LoginBackend;
import org.fenlario.header.identity.login.LoginContext;
import org.fenlario.header.identity.login.LoginSessionInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class LoginManager {
    static final String IAM2_ACCOUNT_UUID = "36c27e8ff05c4780bf6d2fa65700f22e";

    @Autowired
    private ApplicationContext ctx;

    public APILogInReply login(String loginType, String username, String password) {
        APILogInReply reply = new APILogInReply();
        LoginBackend backend = ctx.getBeansOfType(LoginBackend.class).values().stream()
                .filter(b -> b.getLoginType().toString().equals(loginType)).findFirst().orElse(null);
        if (backend == null) {
            reply.setError(Platform.err(IdentityErrors.AUTHENTICATION_ERROR, "no login backend for login type[%s]", loginType));
            return reply;
        }

        LoginContext context = new LoginContext();
        context.setLoginType(loginType);
        context.setUsername(username);
        context.setPassword(password);
        backend.collectUserInfoIntoContext(context);
        CompletableFuture<Object> result = new CompletableFuture<>();
        backend.login(context, new ReturnValueCompletion<LoginSessionInfo>() {
            @Override
            public void success(LoginSessionInfo info) {
                result.complete(info);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                result.complete(errorCode);
            }
        });

        Object ret = result.join();
        if (ret instanceof ErrorCode) {
            reply.setError((ErrorCode) ret);
            return reply;
        }
        LoginSessionInfo info = (LoginSessionInfo) ret;
        String accountUuid = info.getAccountUuid() != null ? info.getAccountUuid() : IAM2_ACCOUNT_UUID;
        reply.setInventory(Session.login(accountUuid, info.getUserUuid()));
        return reply;
    }
}
