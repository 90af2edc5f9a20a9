/* Stand-in for the host platform: what a LoginBackend resolves a login to; the login framework opens a session from it. */
package org.fenlario.header.identity.login;

public class LoginSessionInfo {
    private String userUuid;
    private String accountUuid;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
