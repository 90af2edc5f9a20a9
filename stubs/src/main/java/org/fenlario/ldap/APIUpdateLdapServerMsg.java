/* Stand-in for the host's LDAP module: the API that changes an LDAP/AD server; a null field stays as stored. */
package org.fenlario.ldap;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/ldap/servers/{ldapServerUuid}/actions",
        method = HttpMethod.PUT,
        isAction = true,
        responseClass = APIUpdateLdapServerEvent.class,
        parameterName = "updateLdapServer"
)
public class APIUpdateLdapServerMsg extends APIMessage {
    private String ldapServerUuid;
    private String name;
    private String description;
    private String url;
    private String base;
    private String username;
    private String password;
    private String encryption;

    public String getLdapServerUuid() {
        return ldapServerUuid;
    }

    public void setLdapServerUuid(String ldapServerUuid) {
        this.ldapServerUuid = ldapServerUuid;
    }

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
}
