/*
 * Runs an LDAP server sync as a long job for APISyncLdapServerMsg. start rebuilds the API message
 * from the job's stored JSON and copies its uuid into an internal SyncLdapServerMsg. That message
 * is routed to the ldap.login service picked by the uuid. On the reply, the completion either
 * fails with the reply's error or succeeds with an empty event.
 */
package org.fenlario.login;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.longjob.LongJob;
import org.fenlario.header.longjob.LongJobFor;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.MessageReply;
import org.fenlario.login.api.APISyncLdapServerEvent;
import org.fenlario.login.api.APISyncLdapServerMsg;
import org.fenlario.login.message.SyncLdapServerMsg;
import org.fenlario.utils.gson.JSONObjectUtil;

@LongJobFor(APISyncLdapServerMsg.class)
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class SyncLdapServerLongJob implements LongJob {
    /**
     * Configurable with preConstruction lets Spring inject this field before the constructor runs,
     * even when the job is created with new.
     */
    @Autowired
    private CloudBus bus;

    @Override
    public void start(LongJobVO job, ReturnValueCompletion<APIEvent> completion) {
        APISyncLdapServerMsg msg = JSONObjectUtil.toObject(job.getJobData(), APISyncLdapServerMsg.class);

        SyncLdapServerMsg smsg = new SyncLdapServerMsg();
        smsg.setUuid(msg.getUuid());
        // The target is chosen from the message uuid, so setUuid must run before this call.
        bus.makeTargetServiceIdByResourceUuid(smsg, "ldap.login", smsg.getUuid());
        bus.send(smsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    completion.fail(reply.getError());
                    // Returning here keeps success from also being called on a failed reply.
                    return;
                }

                // The event carries no result data; reaching success is the whole signal.
                APISyncLdapServerEvent evt = new APISyncLdapServerEvent();
                completion.success(evt);
            }
        });
    }
}
