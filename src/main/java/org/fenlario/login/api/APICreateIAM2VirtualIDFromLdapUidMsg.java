/*
 * POST request to /iam2/virtual-id/ldap/uid whose fields arrive under the params body key. It
 * carries only the LDAP uid a virtual ID is created from and is answered by
 * APICreateIAM2VirtualIDFromLdapUidEvent.
 */
package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/iam2/virtual-id/ldap/uid",
        method = HttpMethod.POST,
        responseClass = APICreateIAM2VirtualIDFromLdapUidEvent.class,
        parameterName = "params"
)
public class APICreateIAM2VirtualIDFromLdapUidMsg extends APICreateMessage {
    /**
     * Marks ldapUid as an API parameter; it names no resource type.
     */
    @APIParam
    private String ldapUid;

    public String getLdapUid() {
        return ldapUid;
    }

    public void setLdapUid(String ldapUid) {
        this.ldapUid = ldapUid;
    }

    public static APICreateIAM2VirtualIDFromLdapUidMsg __example__() {
        APICreateIAM2VirtualIDFromLdapUidMsg msg = new APICreateIAM2VirtualIDFromLdapUidMsg();
        msg.setLdapUid("ou=Employee,uid=test");

        return msg;
    }
}
