/*
 * Flow step that deletes every IAM2 virtual ID linked to an LDAP resource ref. Run counts the
 * linked IDs and returns straight to the flow when there are none; otherwise it pages through
 * their UUIDs 1000 at a time. Each page becomes a list of delete messages run through a While loop
 * with a step width of 20. Each page body and each send runs inside the async safe advice, using
 * join-point descriptions built once in the static initializer. Completions chain back up: each
 * reply ends its While slot, the loop's end ends the page, and the last page advances the trigger.
 */
package org.fenlario.login;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.PaginateCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;

class LdapLoginManagerImpl$1 extends NoRollbackFlow {
    String __name__ = "delete-synced-virtual-id";
    final LdapLoginManagerImpl manager;
    /**
     * Static join-point descriptions for the page body and the send body, set once in the static
     * initializer and read on every page and every send.
     */
    private static JoinPoint.StaticPart deletePageJoinPoint;
    private static JoinPoint.StaticPart deleteMsgJoinPoint;

    static {
        // Must run before run first calls Factory.makeJP, which reads these static parts.
        initJoinPoints();
    }

    LdapLoginManagerImpl$1(LdapLoginManagerImpl manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The count sets how far the paginator goes; the resource type is matched against the
        // virtual ID entity's simple class name.
        long count = SQL.New("select count(virtualIDVO.uuid) from LdapResourceRefVO vo, IAM2VirtualIDVO virtualIDVO where " +
                "vo.resourceType = :resourceType and vo.resourceUuid = virtualIDVO.uuid", Long.class)
                .param("resourceType", IAM2VirtualIDVO.class.getSimpleName()).find();
        // With no linked IDs the flow moves on at once, and no page query is built.
        if (count == 0) {
            trigger.next();
            return;
        }

        // Same join as the count, but it selects UUIDs. With skipIncreaseOffset set, the offset is
        // not advanced between pages. Each page's IDs are deleted before its completion lets the
        // next page be read, so reading the same offset again reaches the rows still left. For a
        // count of 2500 and a limit of 1000, paging covers 1000, 1000 and 500 rows.
        SQL.New("select virtualIDVO.uuid from LdapResourceRefVO vo, IAM2VirtualIDVO virtualIDVO where " +
                "vo.resourceType = :resourceType and vo.resourceUuid = virtualIDVO.uuid", String.class)
                .param("resourceType", IAM2VirtualIDVO.class.getSimpleName())
                .limit(1000)
                .skipIncreaseOffset(true)
                .paginate(count, (virtualIDUuids, paginateCompletion) -> {
                    // each page is processed inside the async safe advice
                    JoinPoint point = Factory.makeJP(deletePageJoinPoint, this, this, virtualIDUuids, paginateCompletion);
                    AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new LdapLoginManagerImpl$1$AjcClosure1(new Object[]{this, virtualIDUuids, paginateCompletion, point}),
                            point);
                }, new LdapLoginManagerImpl$1$7(this, new AsyncBackup[0], trigger));
    }

    /**
     * Wraps one send in the async safe advice, through a join point that carries the message and
     * its while-completion as arguments.
     */
    private void sendDeleteMsg(DeleteIAM2VirtualIDMsg dmsg, WhileCompletion innerWhileCompletion) {
        JoinPoint point = Factory.makeJP(deleteMsgJoinPoint, this, this, dmsg, innerWhileCompletion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new LdapLoginManagerImpl$1$AjcClosure3(new Object[]{this, dmsg, innerWhileCompletion, point}),
                point);
    }

    static final void lambda$0_aroundBody0(LdapLoginManagerImpl$1 self, List virtualIDUuids,
            PaginateCompletion paginateCompletion, JoinPoint point) {
        List<DeleteIAM2VirtualIDMsg> msgs = new ArrayList<>();

        // One delete message per UUID. Each one is given a target service id for the iam2 service
        // before it is queued.
        for (String vid: (List<String>) virtualIDUuids) {
            DeleteIAM2VirtualIDMsg dmsg = new DeleteIAM2VirtualIDMsg();
            dmsg.setUuid(vid);
            self.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "iam2", dmsg.getVirtualIDUuid());
            msgs.add(dmsg);
        }

        // Runs the page's messages with a step width of 20, each through sendDeleteMsg. $1$6 ends
        // the page once every message has finished.
        new While<>(msgs).step((dmsg, innerWhileCompletion) -> self.sendDeleteMsg(dmsg, innerWhileCompletion), 20)
                .run(new LdapLoginManagerImpl$1$6(self, paginateCompletion, new AsyncBackup[0], paginateCompletion));
    }

    static final void lambda$1_aroundBody2(LdapLoginManagerImpl$1 self, DeleteIAM2VirtualIDMsg dmsg,
            WhileCompletion innerWhileCompletion, JoinPoint point) {
        // The reply callback ends this While slot whether the delete succeeded or not.
        self.manager.bus.send(dmsg,
                new LdapLoginManagerImpl$1$5(self, innerWhileCompletion, new AsyncBackup[0], dmsg,
                innerWhileCompletion));
    }

    /**
     * Builds the two static parts from the method signatures of the page lambda and the send
     * lambda; run and sendDeleteMsg use them to build join points.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LdapLoginManagerImpl.java", LdapLoginManagerImpl$1.class);
        deletePageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "org.fenlario.login.LdapLoginManagerImpl$1",
                "java.util.List:org.fenlario.header.core.PaginateCompletion", "virtualIDUuids:paginateCompletion", "",
                "void"), 2365);
        deleteMsgJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$1", "org.fenlario.login.LdapLoginManagerImpl$1",
                "org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg:org.fenlario.header.core.WhileCompletion",
                "dmsg:innerWhileCompletion", "", "void"), 2373);
    }
}
