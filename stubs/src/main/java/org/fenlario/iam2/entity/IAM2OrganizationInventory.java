/* Stand-in for the host platform: the API view of an IAM2 organization. */
package org.fenlario.iam2.entity;

import java.sql.Timestamp;

public class IAM2OrganizationInventory {
    private String uuid;
    private String name;
    private String description;
    private State state;
    private OrganizationType type;
    private String parentUuid;
    private String rootOrganizationUuid;
    private String srcType;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static IAM2OrganizationInventory valueOf(IAM2OrganizationVO vo) {
        IAM2OrganizationInventory inv = new IAM2OrganizationInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.state = vo.getState();
        inv.type = vo.getType();
        inv.parentUuid = vo.getParentUuid();
        inv.rootOrganizationUuid = vo.getRootOrganizationUuid();
        inv.srcType = vo.getSrcType();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }
}
