/* Stand-in for the host platform: the API view of an IAM2 virtual ID. */
package org.fenlario.iam2.entity;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class IAM2VirtualIDInventory {
    private String uuid;
    private String name;
    private String description;
    private State state;
    private String type;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static IAM2VirtualIDInventory valueOf(IAM2VirtualIDVO vo) {
        IAM2VirtualIDInventory inv = new IAM2VirtualIDInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.state = vo.getState();
        inv.type = vo.getType();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public static List<IAM2VirtualIDInventory> valueOf(Collection<IAM2VirtualIDVO> vos) {
        return vos.stream().map(IAM2VirtualIDInventory::valueOf).collect(Collectors.toList());
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }
}
