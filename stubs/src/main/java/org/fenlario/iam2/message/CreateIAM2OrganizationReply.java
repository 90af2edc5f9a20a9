/* Stand-in for the host platform: the reply to CreateIAM2OrganizationMsg. */
package org.fenlario.iam2.message;

import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.entity.IAM2OrganizationInventory;

public class CreateIAM2OrganizationReply extends MessageReply {
    private IAM2OrganizationInventory inventory;

    public IAM2OrganizationInventory getInventory() {
        return inventory;
    }

    public void setInventory(IAM2OrganizationInventory inventory) {
        this.inventory = inventory;
    }
}
