package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.ldap.LdapServerVO;

/**
 * Exposed as a PUT action on the LDAP server. The sync runs as a long job, and the event carries
 * that job.
 */
@RestRequest(
        path = "/iam2/ldap/servers/{uuid}/actions",
        isAction = true,
        responseClass = APISyncLdapServerEvent.class,
        method = HttpMethod.PUT
)
public class APISyncLdapServerMsg extends APIMessage {
    @APIParam(resourceType = LdapServerVO.class)
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APISyncLdapServerMsg __example__() {
        APISyncLdapServerMsg msg = new APISyncLdapServerMsg();
        msg.setUuid(uuid());

        return msg;
    }
}
