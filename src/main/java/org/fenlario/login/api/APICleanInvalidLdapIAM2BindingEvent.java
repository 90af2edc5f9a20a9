/*
 * Carries the result of the PUT action that cleans invalid LDAP bindings: a list of IAM2 virtual
 * ID inventories, which the @RestResponse allTo setting names as the response content. The
 * no-argument constructor passes a null API id to APIEvent, while the other ties the event to a
 * request's id. __example__ builds a sample holding one enabled virtual ID.
 */
package org.fenlario.login.api;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.iam2.entity.IAM2VirtualIDInventory;
import org.fenlario.iam2.entity.State;

@RestResponse(allTo = "inventories")
public class APICleanInvalidLdapIAM2BindingEvent extends APIEvent {
    /**
     * Stays null until setInventories is called.
     */
    private List<IAM2VirtualIDInventory> inventories;

    public APICleanInvalidLdapIAM2BindingEvent(String apiId) {
        super(apiId);
    }

    public APICleanInvalidLdapIAM2BindingEvent() {
        super(null);
    }

    public List<IAM2VirtualIDInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<IAM2VirtualIDInventory> inventories) {
        this.inventories = inventories;
    }

    public static APICleanInvalidLdapIAM2BindingEvent __example__() {
        APICleanInvalidLdapIAM2BindingEvent event = new APICleanInvalidLdapIAM2BindingEvent();
        IAM2VirtualIDInventory iam2VirtualIdInventory = new IAM2VirtualIDInventory();
        iam2VirtualIdInventory.setName("admin");
        iam2VirtualIdInventory.setUuid(uuid());
        iam2VirtualIdInventory.setState(State.Enabled);
        // Both dates reuse one fixed epoch-millisecond value, so the sample shows stable
        // timestamps.
        iam2VirtualIdInventory.setCreateDate(new Timestamp(1510669257141L));
        iam2VirtualIdInventory.setLastOpDate(new Timestamp(1510669257141L));

        // Collections.singletonList returns an immutable one-element list, so this sample's
        // inventories cannot be added to.
        event.setInventories(Collections.singletonList(iam2VirtualIdInventory));
        return event;
    }
}
