package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Deletes one binding by its uuid. The bound virtual ID stays.
 */
@RestRequest(
        path = "/iam2/ldap/bindings/{uuid}",
        method = HttpMethod.DELETE,
        responseClass = APIDeleteIAM2VirtualIDLdapBindingEvent.class
)
public class APIDeleteIAM2VirtualIDLdapBindingMsg extends APIMessage {
    /**
     * The uuid of the binding record, not of the virtual ID.
     */
    @APIParam
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static APIDeleteIAM2VirtualIDLdapBindingMsg __example__() {
        APIDeleteIAM2VirtualIDLdapBindingMsg msg = new APIDeleteIAM2VirtualIDLdapBindingMsg();
        msg.setUuid(uuid());

        return msg;
    }
}
