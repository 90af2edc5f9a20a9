/*
 * Response to creating an IAM2 virtual ID from an LDAP uid. It holds one LdapResourceRefInventory
 * that pairs an LDAP uid and LDAP server uuid with a resource uuid. The null-id constructor serves
 * empty construction, as in __example__, and the apiId form ties the event to a request.
 */
package org.fenlario.login.api;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.login.entity.LdapResourceRefInventory;

@RestResponse(allTo = "inventory")
public class APICreateIAM2VirtualIDFromLdapUidEvent extends APIEvent {
    private LdapResourceRefInventory inventory;

    public APICreateIAM2VirtualIDFromLdapUidEvent() {
        super(null);
    }

    public APICreateIAM2VirtualIDFromLdapUidEvent(String apiId) {
        super(apiId);
    }

    public LdapResourceRefInventory getInventory() {
        return inventory;
    }

    public void setInventory(LdapResourceRefInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreateIAM2VirtualIDFromLdapUidEvent __example__() {
        APICreateIAM2VirtualIDFromLdapUidEvent event = new APICreateIAM2VirtualIDFromLdapUidEvent();
        LdapResourceRefInventory ldapResourceRefInventory = new LdapResourceRefInventory();
        ldapResourceRefInventory.setUuid(uuid());
        // The uid string is fixed sample data, while the ref, resource and server uuids each take
        // a separate uuid() value.
        ldapResourceRefInventory.setLdapUid("ou=Employee,uid=test");
        ldapResourceRefInventory.setResourceUuid(uuid());
        ldapResourceRefInventory.setLdapServerUuid(uuid());

        event.setInventory(ldapResourceRefInventory);
        return event;
    }
}
