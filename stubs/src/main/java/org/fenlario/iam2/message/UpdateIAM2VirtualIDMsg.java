/* Stand-in for the host platform: asks the iam2 service to change a virtual ID's name, description and attributes. */
package org.fenlario.iam2.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.iam2.api.Attribute;

public class UpdateIAM2VirtualIDMsg extends NeedReplyMessage {
    private String uuid;
    private String name;
    private String description;
    private List<Attribute> attributes;

    public String getVirtualIDUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
