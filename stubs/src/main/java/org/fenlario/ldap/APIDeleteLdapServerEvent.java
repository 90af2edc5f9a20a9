/* Stand-in for the host's LDAP module: the event answering APIDeleteLdapServerMsg. */
package org.fenlario.ldap;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteLdapServerEvent extends APIEvent {
    public APIDeleteLdapServerEvent() {
    }

    public APIDeleteLdapServerEvent(String apiId) {
        super(apiId);
    }
}
