/*
 * Replies to the attribute listing; __example__ shows the shape, a list in which each element is a
 * map with a single key.
 */
package org.fenlario.login.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

/**
 * Serialized under "inventories": one map with the "user" attribute names and one with the "org"
 * attribute names.
 */
@RestResponse(allTo = "inventories")
public class APIGetLdapServerAvailableAttributesReply extends APIReply {
    /**
     * Null until set.
     */
    private List<Map<String, List<String>>> inventories;

    public List<Map<String, List<String>>> getInventories() {
        return inventories;
    }

    public void setInventories(List<Map<String, List<String>>> inventories) {
        this.inventories = inventories;
    }

    public static APIGetLdapServerAvailableAttributesReply __example__() {
        APIGetLdapServerAvailableAttributesReply reply = new APIGetLdapServerAvailableAttributesReply();
        // The empty list must be set first, because getInventories returns the field itself and
        // add on null would throw.
        reply.setInventories(new ArrayList<>());

        // Each kind gets its own one-entry map, so the list has two elements rather than one map
        // with two keys.
        Map<String, List<String>> user = new HashMap<>();
        user.put("user", Arrays.asList("cn", "uid", "mail"));
        reply.getInventories().add(user);

        Map<String, List<String>> org = new HashMap<>();
        org.put("org", Arrays.asList("ou", "description"));
        reply.getInventories().add(org);

        return reply;
    }
}
