/* Stand-in for the host's LDAP module: the API that adds an LDAP/AD server. */
package org.fenlario.ldap;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/ldap/servers",
        method = HttpMethod.POST,
        responseClass = APIAddLdapServerEvent.class,
        parameterName = "params"
)
public class APIAddLdapServerMsg extends APICreateMessage {
    private String name;
    private String description;
    private String url;
    private String base;
    private String username;
    private String password;
    private String encryption;
    private String scope;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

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

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
