/*
 * Flow step that deletes each IAM2 organization joined to an LdapResourceRefVO whose resourceType
 * is IAM2OrganizationVO. run counts the matches and calls trigger.next() at once when there are
 * none. Otherwise it pages the UUIDs with limit 1000, and each page runs under the AsyncSafe
 * advice. Each page becomes one DeleteIAM2OrganizationMsg per UUID, sent through While by
 * deleteOrganization. A page's loop ends in LdapLoginManagerImpl$2$6, and each message's reply
 * goes to LdapLoginManagerImpl$2$5. LdapLoginManagerImpl$2$7, the paginate completion, advances
 * the trigger.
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
import org.fenlario.iam2.entity.IAM2OrganizationVO;
import org.fenlario.iam2.message.DeleteIAM2OrganizationMsg;

class LdapLoginManagerImpl$2 extends NoRollbackFlow {
    /**
     * Static join point descriptions built once in the static block and shared by every instance;
     * deletePageJoinPoint is used per page and deleteMsgJoinPoint per message.
     */
    private static JoinPoint.StaticPart deletePageJoinPoint;
    private static JoinPoint.StaticPart deleteMsgJoinPoint;
    String __name__ = "delete-synced-organizations";
    final LdapLoginManagerImpl manager;

    LdapLoginManagerImpl$2(LdapLoginManagerImpl manager) {
        this.manager = manager;
    }

    public void run(final FlowTrigger trigger, Map data) {
        // The total is fetched first because paginate takes it as an argument. Both queries use
        // the same join and parameter, so the count matches the rows paged.
        long count = SQL.New("select count(organizationVO.uuid) from LdapResourceRefVO vo, IAM2OrganizationVO organizationVO where vo.resourceType = :resourceType and vo.resourceUuid = organizationVO.uuid", Long.class).param("resourceType", IAM2OrganizationVO.class.getSimpleName()).find();
        // With no synced organizations, the flow advances without creating messages or a paginate
        // completion.
        if (count == 0) {
            trigger.next();
        } else {
            // limit(1000) sets the page size; each page of UUIDs arrives in the lambda with its
            // own PaginateCompletion.
            SQL.New("select organizationVO.uuid from LdapResourceRefVO vo, IAM2OrganizationVO organizationVO where vo.resourceType = :resourceType and vo.resourceUuid = organizationVO.uuid", String.class).param("resourceType", IAM2OrganizationVO.class.getSimpleName()).limit(1000).skipIncreaseOffset(true).paginate(count, (orgUuids, paginateCompletion) -> {
                // each page is processed inside the AsyncSafe advice
                JoinPoint point = Factory.makeJP(deletePageJoinPoint, this, this, orgUuids, paginateCompletion);
                // The closure packs this, the page, its completion and the join point so that the
                // advice can call lambda$0_aroundBody0.
                AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new LdapLoginManagerImpl$2$AjcClosure1(new Object[]{this, orgUuids, paginateCompletion, point}), point);
            }, new LdapLoginManagerImpl$2$7(this, new AsyncBackup[]{trigger}, trigger));
        }
    }

    /**
     * Sends one delete under the AsyncSafe advice; the join point records dmsg and the loop
     * completion.
     */
    private void deleteOrganization(DeleteIAM2OrganizationMsg dmsg, WhileCompletion innerWhileCompletion) {
        JoinPoint point = Factory.makeJP(deleteMsgJoinPoint, this, this, dmsg, innerWhileCompletion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new LdapLoginManagerImpl$2$AjcClosure3(new Object[]{this, dmsg, innerWhileCompletion, point}), point);
    }

    /**
     * Builds one message per UUID of the page, then steps through them with While, passing 20 to
     * step. LdapLoginManagerImpl$2$6 gets the page completion, so the next page waits for this
     * loop.
     */
    static final void lambda$0_aroundBody0(LdapLoginManagerImpl$2 flow, List orgUuids, PaginateCompletion paginateCompletion, JoinPoint point) {
        List<DeleteIAM2OrganizationMsg> msgs = new ArrayList<>();
        for (String orgUuid : (List<String>) orgUuids) {
            DeleteIAM2OrganizationMsg dmsg = new DeleteIAM2OrganizationMsg();
            dmsg.setUuid(orgUuid);
            // Targets the iam2 service by resource UUID, using the organization UUID the message
            // returns after setUuid.
            flow.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "iam2", dmsg.getOrganizationUuid());
            msgs.add(dmsg);
        }
        // An empty page still runs the While with an empty list.
        new While<>(msgs).step((msg, whileCompletion) -> flow.deleteOrganization(msg, whileCompletion), 20).run(new LdapLoginManagerImpl$2$6(flow, paginateCompletion, new AsyncBackup[0], paginateCompletion));
    }

    static final void lambda$1_aroundBody2(LdapLoginManagerImpl$2 flow, DeleteIAM2OrganizationMsg dmsg, WhileCompletion innerWhileCompletion, JoinPoint point) {
        // The reply goes to LdapLoginManagerImpl$2$5, which holds the loop completion and the
        // message.
        flow.manager.bus.send(dmsg, new LdapLoginManagerImpl$2$5(flow, innerWhileCompletion, new AsyncBackup[0], dmsg, innerWhileCompletion));
    }

    static {
        // Builds method-execution signatures for lambda$0 and lambda$1 that match the arguments
        // given to makeJP.
        Factory factory = new Factory("LdapLoginManagerImpl.java", LdapLoginManagerImpl$2.class);
        deletePageJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$0", "org.fenlario.login.LdapLoginManagerImpl$2", "java.util.List:org.fenlario.header.core.PaginateCompletion", "orgUuids:paginateCompletion", "", "void"), 2414);
        deleteMsgJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$1", "org.fenlario.login.LdapLoginManagerImpl$2", "org.fenlario.iam2.message.DeleteIAM2OrganizationMsg:org.fenlario.header.core.WhileCompletion", "dmsg:innerWhileCompletion", "", "void"), 2422);
    }
}
