/* Stand-in for the host platform: turns a resolved IAM2 virtual ID into session info or a session. */
package org.fenlario.iam2;

import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.identity.login.LoginSessionInfo;
import org.fenlario.identity.Session;

public class LoginIAM2VirtualIDSessionHelper {
    static final String IAM2_ACCOUNT_UUID = "36c27e8ff05c4780bf6d2fa65700f22e";

    public static LoginSessionInfo getLoginSessionInfo(String virtualIDUuid) {
        LoginSessionInfo info = new LoginSessionInfo();
        info.setAccountUuid(IAM2_ACCOUNT_UUID);
        info.setUserUuid(virtualIDUuid);
        return info;
    }

    public static SessionInventory getIAM2VirtualIDSession(String virtualIDUuid) {
        return Session.login(IAM2_ACCOUNT_UUID, virtualIDUuid);
    }
}
