/* Stand-in for the host platform: asks the iam2 service to change a virtual ID's type. */
package org.fenlario.iam2.message;

import org.fenlario.header.message.NeedReplyMessage;

public class ChangeIAM2VirtualIDTypeMsg extends NeedReplyMessage {
    private String uuid;
    private String type;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
