/*
 * Reply to the LDAP binding query, holding the list of matching LdapResourceRefInventory entries
 * that @RestResponse names as the response content. __example__ fills one binding with a fixed uid
 * and a separate uuid() value for each uuid field.
 */
package org.fenlario.login.api;

import java.util.List;

import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.login.entity.LdapResourceRefInventory;
import org.fenlario.utils.CollectionDSL;

@RestResponse(allTo = "inventories")
public class APIQueryIAM2LdapBindingReply extends APIQueryReply {
    /**
     * Stays null until setInventories is called.
     */
    private List<LdapResourceRefInventory> inventories;

    public List<LdapResourceRefInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<LdapResourceRefInventory> inventories) {
        this.inventories = inventories;
    }

    public static APIQueryIAM2LdapBindingReply __example__() {
        APIQueryIAM2LdapBindingReply reply = new APIQueryIAM2LdapBindingReply();
        LdapResourceRefInventory ldapResourceRefInventory = new LdapResourceRefInventory();
        ldapResourceRefInventory.setUuid(uuid());
        ldapResourceRefInventory.setLdapUid("ou=Employee,uid=test");
        ldapResourceRefInventory.setResourceUuid(uuid());
        ldapResourceRefInventory.setLdapServerUuid(uuid());

        // CollectionDSL.list wraps the single sample binding as the inventories list.
        reply.setInventories(CollectionDSL.list(ldapResourceRefInventory));

        return reply;
    }
}
