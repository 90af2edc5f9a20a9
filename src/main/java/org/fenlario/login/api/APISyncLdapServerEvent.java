/*
 * Reports an LDAP server sync as a long job: the event carries a LongJobInventory, and the sample
 * sets only that job's uuid.
 */
package org.fenlario.login.api;

import org.fenlario.header.longjob.LongJobInventory;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APISyncLdapServerEvent extends APIEvent {
    private LongJobInventory inventory;

    public LongJobInventory getInventory() {
        return inventory;
    }

    public void setInventory(LongJobInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Unlike the other events here, this does not call super(null) explicitly; Java inserts a call
     * to APIEvent's no-argument constructor.
     */
    public APISyncLdapServerEvent(){}

    public APISyncLdapServerEvent(String apiId) {
        super(apiId);
    }

    public static APISyncLdapServerEvent __example__() {
        APISyncLdapServerEvent evt = new APISyncLdapServerEvent();
        LongJobInventory inv = new LongJobInventory();
        inv.setUuid(uuid());
        evt.setInventory(inv);
        return evt;
    }
}
