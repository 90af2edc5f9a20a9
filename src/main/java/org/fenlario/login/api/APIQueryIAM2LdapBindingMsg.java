/*
 * GET query over LdapResourceRefInventory bindings at /iam2/ldap/bindings, or one binding by uuid
 * through the optional path. @AutoQuery answers it with APIQueryIAM2LdapBindingReply.
 */
package org.fenlario.login.api;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.login.entity.LdapResourceRefInventory;

@AutoQuery(replyClass = APIQueryIAM2LdapBindingReply.class, inventoryClass = LdapResourceRefInventory.class)
@RestRequest(
        path = "/iam2/ldap/bindings",
        optionalPaths = {"/iam2/ldap/bindings/{uuid}"},
        method = HttpMethod.GET,
        responseClass = APIQueryIAM2LdapBindingReply.class
)
public class APIQueryIAM2LdapBindingMsg extends APIQueryMessage {
    // Unlike the other samples, this one is a list of field=value query conditions, here one
    // accountUuid condition with the value from uuid().
    public static List<String> __example__() {
        return Arrays.asList(
                String.format("accountUuid=%s", uuid())
        );
    }
}
