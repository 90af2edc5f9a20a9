/*
 * Declares the parameterless PUT action at /iam2/ldap/bindings/actions, answered by
 * APICleanInvalidLdapIAM2BindingEvent.
 */
package org.fenlario.login.api;

import org.springframework.http.HttpMethod;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.rest.RestRequest;

@RestRequest(
        path = "/iam2/ldap/bindings/actions",
        isAction = true,
        responseClass = APICleanInvalidLdapIAM2BindingEvent.class,
        method = HttpMethod.PUT
)
public class APICleanInvalidLdapIAM2BindingMsg extends APIMessage {
    /**
     * The message has no fields, so the sample sets nothing.
     */
    public static APICleanInvalidLdapIAM2BindingMsg __example__() {
        APICleanInvalidLdapIAM2BindingMsg msg = new APICleanInvalidLdapIAM2BindingMsg();

        return msg;
    }
}
