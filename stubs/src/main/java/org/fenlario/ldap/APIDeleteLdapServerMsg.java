/* Stand-in for the host's LDAP module: the API that deletes an LDAP/AD server. */
package org.fenlario.ldap;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/ldap/servers/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeleteLdapServerEvent.class
)
public class APIDeleteLdapServerMsg extends APIMessage {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
