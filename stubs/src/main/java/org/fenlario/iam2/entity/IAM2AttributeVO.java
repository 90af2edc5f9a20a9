/* Stand-in for the host platform: the table of the attributes of IAM2 virtual IDs and organizations. */
package org.fenlario.iam2.entity;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.fenlario.header.vo.ResourceVO;

@Entity
public class IAM2AttributeVO extends ResourceVO {
    private String resourceUuid;
    private String name;
    @Column(length = 2048)
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
