/*
 * Login reply for an IAM2 virtual ID signing in through LDAP. It overrides the session-inventory
 * accessors of APILogInReply with its own field, which @RestResponse allTo names as the response
 * content.
 */
package org.fenlario.login.api;

import java.sql.Timestamp;

import org.fenlario.header.identity.APILogInReply;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APILoginIAM2VirtualIDWithLdapReply extends APILogInReply {
    private SessionInventory inventory;

    /**
     * Returns this class's field, so callers reaching inventory through the APILogInReply type see
     * only what setInventory here stored.
     */
    @Override
    public SessionInventory getInventory() {
        return inventory;
    }

    @Override
    public void setInventory(SessionInventory inventory) {
        this.inventory = inventory;
    }

    public static APILoginIAM2VirtualIDWithLdapReply __example__() {
        APILoginIAM2VirtualIDWithLdapReply reply = new APILoginIAM2VirtualIDWithLdapReply();
        SessionInventory sessionInventory = new SessionInventory();
        sessionInventory.setUuid(uuid());
        sessionInventory.setAccountUuid(uuid());
        // The sample expiry reuses a fixed epoch-millisecond value.
        sessionInventory.setExpiredDate(new Timestamp(1510669257141L));
        reply.setInventory(sessionInventory);

        return reply;
    }
}
