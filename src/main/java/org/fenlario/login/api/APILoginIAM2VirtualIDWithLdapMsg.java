package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Logs in with LDAP credentials. The reply carries a session of the virtual ID bound to the
 * user's DN, or to the one bound group the user is a member of.
 */
@RestRequest(
        path = "/iam2/ldap/login",
        method = HttpMethod.PUT,
        responseClass = APILoginIAM2VirtualIDWithLdapReply.class,
        isAction = true
)
public class APILoginIAM2VirtualIDWithLdapMsg extends APIMessage {
    /**
     * The LDAP user name, resolved to the user's full DN on the server.
     */
    @APIParam
    private String username;
    @APIParam
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static APILoginIAM2VirtualIDWithLdapMsg __example__() {
        APILoginIAM2VirtualIDWithLdapMsg msg = new APILoginIAM2VirtualIDWithLdapMsg();
        msg.setUsername("test");
        msg.setPassword("password");

        return msg;
    }
}
