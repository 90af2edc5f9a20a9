/* Stand-in for the host platform: asks the iam2 service to delete one virtual ID (uuid) or several (virtualIDUuids). */
package org.fenlario.iam2.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

public class DeleteIAM2VirtualIDMsg extends NeedReplyMessage {
    private String uuid;
    private List<String> virtualIDUuids;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVirtualIDUuid() {
        return uuid;
    }

    public List<String> getVirtualIDUuids() {
        return virtualIDUuids;
    }

    public void setVirtualIDUuids(List<String> virtualIDUuids) {
        this.virtualIDUuids = virtualIDUuids;
    }
}
