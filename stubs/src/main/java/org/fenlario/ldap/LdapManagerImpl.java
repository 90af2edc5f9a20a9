/* Stand-in for the host's LDAP module: the "ldap" service that adds, updates and deletes LDAP/AD servers. */
package org.fenlario.ldap;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.Message;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.tag.SystemTagUtils;
import org.fenlario.tag.SystemTagVO;
import org.fenlario.tag.SystemTagVO_;
import org.fenlario.utils.CollectionDSL;

import static org.fenlario.core.Platform.argerr;

public class LdapManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private ApplicationContext appContext;

    @Override
    public String getId() {
        return bus.makeLocalServiceId("ldap");
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIAddLdapServerMsg) {
            handle((APIAddLdapServerMsg) msg);
        } else if (msg instanceof APIUpdateLdapServerMsg) {
            handle((APIUpdateLdapServerMsg) msg);
        } else if (msg instanceof APIDeleteLdapServerMsg) {
            handle((APIDeleteLdapServerMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(APIAddLdapServerMsg msg) {
        LdapServerVO vo = new LdapServerVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setUrl(msg.getUrl());
        vo.setBase(msg.getBase());
        vo.setUsername(msg.getUsername());
        vo.setPassword(msg.getPassword());
        vo.setEncryption(msg.getEncryption());
        vo.setScope(msg.getScope());
        dbf.persist(vo);
        try {
            saveLdapTags(msg.getSystemTags(), vo.getUuid());
            for (AddLdapExtensionPoint ext : appContext.getBeansOfType(AddLdapExtensionPoint.class).values()) {
                ext.afterAddLdapServer(msg, vo.getUuid());
            }
        } catch (RuntimeException e) {
            // a refused tag or a failing extension leaves no server behind
            deleteServer(vo.getUuid());
            throw e;
        }

        APIAddLdapServerEvent evt = new APIAddLdapServerEvent(msg.getId());
        evt.setInventory(LdapServerInventory.valueOf(vo));
        bus.publish(evt);
    }

    private void handle(APIUpdateLdapServerMsg msg) {
        LdapServerVO vo = Q.New(LdapServerVO.class).eq(LdapServerVO_.uuid, msg.getLdapServerUuid()).find();
        if (vo == null) {
            throw new OperationFailureException(argerr("no LDAP/AD server[uuid:%s]", msg.getLdapServerUuid()));
        }
        vo.setName(msg.getName() != null ? msg.getName() : vo.getName());
        vo.setDescription(msg.getDescription() != null ? msg.getDescription() : vo.getDescription());
        vo.setUrl(msg.getUrl() != null ? msg.getUrl() : vo.getUrl());
        vo.setBase(msg.getBase() != null ? msg.getBase() : vo.getBase());
        vo.setUsername(msg.getUsername() != null ? msg.getUsername() : vo.getUsername());
        vo.setPassword(msg.getPassword() != null ? msg.getPassword() : vo.getPassword());
        vo.setEncryption(msg.getEncryption() != null ? msg.getEncryption() : vo.getEncryption());
        SQL.New(LdapServerVO.class).eq(LdapServerVO_.uuid, vo.getUuid())
                .set(LdapServerVO_.name, vo.getName())
                .set(LdapServerVO_.description, vo.getDescription())
                .set(LdapServerVO_.url, vo.getUrl())
                .set(LdapServerVO_.base, vo.getBase())
                .set(LdapServerVO_.username, vo.getUsername())
                .set(LdapServerVO_.password, vo.getPassword())
                .set(LdapServerVO_.encryption, vo.getEncryption())
                .update();
        saveLdapTags(msg.getSystemTags(), vo.getUuid());

        for (UpdateLdapServerExtensionPoint ext : appContext.getBeansOfType(UpdateLdapServerExtensionPoint.class).values()) {
            ext.afterUpdateLdapServer(msg);
        }

        APIUpdateLdapServerEvent evt = new APIUpdateLdapServerEvent(msg.getId());
        evt.setInventory(LdapServerInventory.valueOf(vo));
        bus.publish(evt);
    }

    private void handle(APIDeleteLdapServerMsg msg) {
        Iterator<DeleteLdapServerExtensionPoint> exts = appContext.getBeansOfType(DeleteLdapServerExtensionPoint.class)
                .values().iterator();
        beforeDelete(exts, msg.getUuid(), new NoErrorCompletion(msg) {
            @Override
            public void done() {
                deleteServer(msg.getUuid());
                bus.publish(new APIDeleteLdapServerEvent(msg.getId()));
            }
        });
    }

    /** Removes the server's row and its tags. */
    private void deleteServer(String uuid) {
        SQL.New(LdapServerVO.class).eq(LdapServerVO_.uuid, uuid).delete();
        SQL.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, uuid).delete();
    }

    /** Calls the extensions one after another, each once the one before it is done. */
    private void beforeDelete(Iterator<DeleteLdapServerExtensionPoint> exts, String uuid, NoErrorCompletion completion) {
        if (!exts.hasNext()) {
            completion.done();
            return;
        }
        exts.next().beforeDeleteLdapServer(uuid, new NoErrorCompletion(completion) {
            @Override
            public void done() {
                beforeDelete(exts, uuid, completion);
            }
        });
    }

    private void saveLdapTags(List<String> systemTags, String uuid) {
        if (systemTags == null || systemTags.isEmpty()) {
            return;
        }
        saveLdapTag(systemTags, uuid, LdapSystemTags.LDAP_CLEAN_BINDING_FILTER, LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN);
        saveLdapTag(systemTags, uuid, LdapSystemTags.LDAP_ALLOW_LIST_FILTER, LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN);
    }

    private void saveLdapTag(List<String> systemTags, String uuid, PatternedSystemTag tag, String token) {
        String value = SystemTagUtils.findTagValue(systemTags, tag, token);
        if (StringUtils.isEmpty(value)) {
            return;
        }
        SystemTagCreator creator = tag.newSystemTagCreator(uuid);
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e(token, value)));
        creator.create();
    }
}
