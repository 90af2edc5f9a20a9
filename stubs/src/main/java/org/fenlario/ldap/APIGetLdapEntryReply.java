/* Stand-in for the host's LDAP module: the reply listing LDAP entries, each a map with "dn" and "attributes". */
package org.fenlario.ldap;

import java.util.List;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventories")
public class APIGetLdapEntryReply extends APIReply {
    private List<Object> inventories;

    public List<Object> getInventories() {
        return inventories;
    }

    public void setInventories(List<Object> inventories) {
        this.inventories = inventories;
    }
}
