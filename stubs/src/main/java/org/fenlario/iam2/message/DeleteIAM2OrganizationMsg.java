/* Stand-in for the host platform: asks the iam2 service to delete an organization. */
package org.fenlario.iam2.message;

import org.fenlario.header.message.NeedReplyMessage;

public class DeleteIAM2OrganizationMsg extends NeedReplyMessage {
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOrganizationUuid() {
        return uuid;
    }
}
