/* Stand-in for the host platform: asks the iam2 service to create a virtual ID. */
package org.fenlario.iam2.message;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.iam2.api.Attribute;

public class CreateIAM2VirtualIDMsg extends NeedReplyMessage {
    private String resourceUuid;
    private String name;
    private String description;
    private String password;
    private String accountUuid;
    private String type;
    private boolean noNeedChangePassword;
    private boolean createAsCompany;
    private List<Attribute> attributes;

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNoNeedChangePassword(boolean noNeedChangePassword) {
        this.noNeedChangePassword = noNeedChangePassword;
    }

    public void setCreateAsCompany(boolean createAsCompany) {
        this.createAsCompany = createAsCompany;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
