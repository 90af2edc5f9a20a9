/* Stand-in for the host platform: the reply to CreateIAM2VirtualIDMsg. */
package org.fenlario.iam2.message;

import org.fenlario.header.message.MessageReply;
import org.fenlario.iam2.entity.IAM2VirtualIDInventory;

public class CreateIAM2VirtualIDReply extends MessageReply {
    private IAM2VirtualIDInventory inventory;

    public IAM2VirtualIDInventory getInventory() {
        return inventory;
    }

    public void setInventory(IAM2VirtualIDInventory inventory) {
        this.inventory = inventory;
    }
}
