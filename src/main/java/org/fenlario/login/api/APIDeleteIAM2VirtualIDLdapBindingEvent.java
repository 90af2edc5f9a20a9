/*
 * Empty response for deleting a virtual ID's LDAP binding. It holds no inventory, so @RestResponse
 * names no allTo field and the event conveys nothing beyond what APIEvent holds.
 */
package org.fenlario.login.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse
public class APIDeleteIAM2VirtualIDLdapBindingEvent extends APIEvent {
    public APIDeleteIAM2VirtualIDLdapBindingEvent() {
        super(null);
    }

    public APIDeleteIAM2VirtualIDLdapBindingEvent(String apiId) {
        super(apiId);
    }

    public static APIDeleteIAM2VirtualIDLdapBindingEvent __example__() {
        APIDeleteIAM2VirtualIDLdapBindingEvent event = new APIDeleteIAM2VirtualIDLdapBindingEvent();
        return event;
    }
}
