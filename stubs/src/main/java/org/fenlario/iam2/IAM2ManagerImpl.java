/* Stand-in for the host platform: the iam2 service; virtual IDs, organizations and their attributes as rows. */
package org.fenlario.iam2;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.EventFacade;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.UpdateQuery;
import org.fenlario.header.AbstractService;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.api.Attribute;
import org.fenlario.iam2.entity.IAM2AttributeVO;
import org.fenlario.iam2.entity.IAM2AttributeVO_;
import org.fenlario.iam2.entity.IAM2OrganizationInventory;
import org.fenlario.iam2.entity.IAM2OrganizationVO;
import org.fenlario.iam2.entity.IAM2OrganizationVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDInventory;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO_;
import org.fenlario.iam2.entity.State;
import org.fenlario.iam2.message.ChangeIAM2VirtualIDTypeMsg;
import org.fenlario.iam2.message.CreateIAM2OrganizationMsg;
import org.fenlario.iam2.message.CreateIAM2OrganizationReply;
import org.fenlario.iam2.message.CreateIAM2VirtualIDMsg;
import org.fenlario.iam2.message.CreateIAM2VirtualIDReply;
import org.fenlario.iam2.message.DeleteIAM2OrganizationMsg;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;
import org.fenlario.iam2.message.UpdateIAM2VirtualIDMsg;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class IAM2ManagerImpl extends AbstractService {
    static IAM2ManagerImpl instance;

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private EventFacade evtf;
    @Autowired
    private ApplicationContext ctx;

    public IAM2ManagerImpl() {
        instance = this;
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReply reply = new MessageReply();
        if (msg instanceof CreateIAM2VirtualIDMsg) {
            reply = createVirtualID((CreateIAM2VirtualIDMsg) msg);
        } else if (msg instanceof UpdateIAM2VirtualIDMsg) {
            UpdateIAM2VirtualIDMsg umsg = (UpdateIAM2VirtualIDMsg) msg;
            UpdateQuery q = SQL.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, umsg.getVirtualIDUuid())
                    .set(IAM2VirtualIDVO_.lastOpDate, now());
            if (umsg.getName() != null) {
                q.set(IAM2VirtualIDVO_.name, umsg.getName());
            }
            if (umsg.getDescription() != null) {
                q.set(IAM2VirtualIDVO_.description, umsg.getDescription());
            }
            q.update();
            saveAttributes(umsg.getVirtualIDUuid(), umsg.getAttributes());
        } else if (msg instanceof DeleteIAM2VirtualIDMsg) {
            DeleteIAM2VirtualIDMsg dmsg = (DeleteIAM2VirtualIDMsg) msg;
            List<String> uuids = dmsg.getVirtualIDUuids() != null ? dmsg.getVirtualIDUuids() : Collections.singletonList(dmsg.getUuid());
            uuids.forEach(this::deleteVirtualID);
        } else if (msg instanceof ChangeIAM2VirtualIDTypeMsg) {
            ChangeIAM2VirtualIDTypeMsg cmsg = (ChangeIAM2VirtualIDTypeMsg) msg;
            SQL.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, cmsg.getUuid())
                    .set(IAM2VirtualIDVO_.type, cmsg.getType())
                    .set(IAM2VirtualIDVO_.lastOpDate, now()).update();
            ctx.getBeansOfType(ChangeIAM2VirtualIDTypeExtensionPoint.class).values()
                    .forEach(ext -> ext.afterChangeIAM2VirtualIDTypeExtension(cmsg.getUuid()));
        } else if (msg instanceof CreateIAM2OrganizationMsg) {
            reply = createOrganization((CreateIAM2OrganizationMsg) msg);
        } else if (msg instanceof DeleteIAM2OrganizationMsg) {
            deleteOrganization(((DeleteIAM2OrganizationMsg) msg).getOrganizationUuid());
        } else {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        bus.reply(msg, reply);
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    private CreateIAM2VirtualIDReply createVirtualID(CreateIAM2VirtualIDMsg msg) {
        IAM2VirtualIDVO vo = new IAM2VirtualIDVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setState(State.Enabled);
        vo.setType(msg.getType());
        vo.setCreateDate(now());
        vo.setLastOpDate(vo.getCreateDate());
        dbf.persist(vo);
        saveAttributes(vo.getUuid(), msg.getAttributes());
        CreateIAM2VirtualIDReply reply = new CreateIAM2VirtualIDReply();
        reply.setInventory(IAM2VirtualIDInventory.valueOf(vo));
        return reply;
    }

    private CreateIAM2OrganizationReply createOrganization(CreateIAM2OrganizationMsg msg) {
        IAM2OrganizationVO vo = new IAM2OrganizationVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setState(State.Enabled);
        vo.setType(msg.getType());
        vo.setParentUuid(msg.getParentUuid());
        if (msg.getParentUuid() != null) {
            String parentRoot = Q.New(IAM2OrganizationVO.class).select(IAM2OrganizationVO_.rootOrganizationUuid)
                    .eq(ResourceVO_.uuid, msg.getParentUuid()).findValue();
            vo.setRootOrganizationUuid(parentRoot != null ? parentRoot : msg.getParentUuid());
        }
        vo.setSrcType(msg.getSrcType());
        vo.setCreateDate(now());
        vo.setLastOpDate(vo.getCreateDate());
        dbf.persist(vo);
        saveAttributes(vo.getUuid(), msg.getAttributes());
        CreateIAM2OrganizationReply reply = new CreateIAM2OrganizationReply();
        reply.setInventory(IAM2OrganizationInventory.valueOf(vo));
        return reply;
    }

    /** An attribute replaces the resource's attribute of the same name. */
    private void saveAttributes(String resourceUuid, List<Attribute> attributes) {
        if (attributes == null) {
            return;
        }
        for (Attribute attr : attributes) {
            SQL.New(IAM2AttributeVO.class).eq(IAM2AttributeVO_.resourceUuid, resourceUuid)
                    .eq(IAM2AttributeVO_.name, attr.getName()).hardDelete();
            IAM2AttributeVO vo = new IAM2AttributeVO();
            vo.setUuid(Platform.getUuid());
            vo.setResourceUuid(resourceUuid);
            vo.setName(attr.getName());
            vo.setValue(attr.getValue());
            dbf.persist(vo);
        }
    }

    private void deleteVirtualID(String uuid) {
        SQL.New(IAM2VirtualIDOrganizationRefVO.class).eq(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid, uuid).hardDelete();
        SQL.New(IAM2AttributeVO.class).eq(IAM2AttributeVO_.resourceUuid, uuid).hardDelete();
        SQL.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, uuid).hardDelete();
        IAM2CanonicalEvents.IAM2VirtualIDDeletedData d = new IAM2CanonicalEvents.IAM2VirtualIDDeletedData();
        d.setVirtualID(uuid);
        evtf.fire("/iam2/virtualID/delete", d);
    }

    void deleteOrganization(String uuid) {
        SQL.New(IAM2VirtualIDOrganizationRefVO.class).eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, uuid).hardDelete();
        SQL.New(IAM2AttributeVO.class).eq(IAM2AttributeVO_.resourceUuid, uuid).hardDelete();
        SQL.New(IAM2OrganizationVO.class).eq(ResourceVO_.uuid, uuid).hardDelete();
        ctx.getBeansOfType(DeleteIAM2OrganizationExtensionPoint.class).values()
                .forEach(ext -> ext.afterDeleteOrganization(uuid));
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("iam2");
    }
}
