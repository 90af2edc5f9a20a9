package org.fenlario.login.message;

import org.fenlario.header.message.MessageReply;
import org.fenlario.login.entity.LdapResourceRefInventory;

/**
 * Carries the binding between the LDAP uid and its virtual ID.
 */
public class CreateIAM2VirtualIDFromLdapUidReply extends MessageReply {
    private LdapResourceRefInventory inventory;

    public LdapResourceRefInventory getInventory() {
        return inventory;
    }

    public void setInventory(LdapResourceRefInventory inventory) {
        this.inventory = inventory;
    }
}
