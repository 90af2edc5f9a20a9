/*
 * Defines the GET request for one LDAP server's attribute names, with the server picked by the
 * uuid in the path.
 */
package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ldap.LdapServerVO;

/**
 * Lists the attribute names of the server's user and organization entries, for writing sync
 * rules.
 */
@RestRequest(
        path = "/iam2/ldap/servers/{uuid}/attributes",
        method = HttpMethod.GET,
        responseClass = APIGetLdapServerAvailableAttributesReply.class
)
public class APIGetLdapServerAvailableAttributesMsg extends APIMessage {
    /**
     * resourceType marks this uuid as that of an LdapServerVO, and it fills the {uuid} in the
     * path.
     */
    @APIParam(resourceType = LdapServerVO.class)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APIGetLdapServerAvailableAttributesMsg __example__() {
        APIGetLdapServerAvailableAttributesMsg msg = new APIGetLdapServerAvailableAttributesMsg();
        msg.setUuid(uuid());

        return msg;
    }
}
