/* Stand-in for the host platform: a stored system tag of a resource. */
package org.fenlario.tag;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;

import org.fenlario.header.vo.ResourceVO;

@Entity
public class SystemTagVO extends ResourceVO {
    @Column
    private String resourceUuid;
    @Column
    private String resourceType;
    @Lob
    @Column
    private String tag;

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
