/* Stand-in for the host platform: the API view of a long job. */
package org.fenlario.header.longjob;

import java.sql.Timestamp;

public class LongJobInventory {
    private String uuid;
    private String name;
    private String jobName;
    private String jobData;
    private String state;
    private String jobResult;
    private String accountUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static LongJobInventory valueOf(LongJobVO vo) {
        LongJobInventory inv = new LongJobInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.jobName = vo.getJobName();
        inv.jobData = vo.getJobData();
        inv.state = vo.getState();
        inv.jobResult = vo.getJobResult();
        inv.accountUuid = vo.getAccountUuid();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
