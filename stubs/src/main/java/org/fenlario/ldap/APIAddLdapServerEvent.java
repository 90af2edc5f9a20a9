/* Stand-in for the host's LDAP module: the event answering APIAddLdapServerMsg. */
package org.fenlario.ldap;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIAddLdapServerEvent extends APIEvent {
    private LdapServerInventory inventory;

    public APIAddLdapServerEvent() {
    }

    public APIAddLdapServerEvent(String apiId) {
        super(apiId);
    }

    public LdapServerInventory getInventory() {
        return inventory;
    }

    public void setInventory(LdapServerInventory inventory) {
        this.inventory = inventory;
    }
}
