/*
 * POST request to /iam2/ldap/bindings that binds an existing IAM2 virtual ID to an LDAP uid. Its
 * fields are taken from the params body key, and the created binding comes back in
 * APICreateIAM2VirtualIDLdapBindingEvent.
 */
package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;

@RestRequest(
        path = "/iam2/ldap/bindings",
        method = HttpMethod.POST,
        responseClass = APICreateIAM2VirtualIDLdapBindingEvent.class,
        parameterName = "params"
)
public class APICreateIAM2VirtualIDLdapBindingMsg extends APICreateMessage {
    /**
     * resourceType ties virtualIDUuid to IAM2VirtualIDVO, so the value is a uuid of that entity
     * rather than free text.
     */
    @APIParam(resourceType = IAM2VirtualIDVO.class)
    private String virtualIDUuid;
    /**
     * Unlike virtualIDUuid, ldapUid names no resource type, so it stays a plain string such as the
     * sample DN.
     */
    @APIParam
    private String ldapUid;

    public String getVirtualIDUuid() {
        return virtualIDUuid;
    }

    public void setVirtualIDUuid(String virtualIDUuid) {
        this.virtualIDUuid = virtualIDUuid;
    }

    public String getLdapUid() {
        return ldapUid;
    }

    public void setLdapUid(String ldapUid) {
        this.ldapUid = ldapUid;
    }

    public static APICreateIAM2VirtualIDLdapBindingMsg __example__() {
        APICreateIAM2VirtualIDLdapBindingMsg msg = new APICreateIAM2VirtualIDLdapBindingMsg();
        msg.setVirtualIDUuid(uuid());
        msg.setLdapUid("ou=Employee,uid=test");

        return msg;
    }
}
