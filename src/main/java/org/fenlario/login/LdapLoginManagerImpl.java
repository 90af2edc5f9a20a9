/*
 * Connects an LDAP directory to IAM2: it logs users in with directory credentials, binds directory
 * entries to IAM2 virtual IDs, and mirrors directory users and OUs or groups into IAM2 virtual IDs
 * and organizations. Every path goes through LdapResourceRefVO rows, each linking one DN and an
 * optional global UUID on one server to one IAM2 resource. Login resolves a DN to a virtual ID
 * through these rows, sync matches entries to existing resources through them, and cleanup removes
 * rows whose DN is gone or fails the server's filters. Extension hooks keep the rows and the
 * per-server auto-sync tasks in step with server and resource changes.
 */
package org.fenlario.login;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.naming.InvalidNameException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.NameAwareAttribute;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.HardcodedFilter;
import org.springframework.ldap.filter.NotFilter;
import org.springframework.ldap.filter.NotPresentFilter;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.EventCallback;
import org.fenlario.core.cloudbus.EventFacade;
import org.fenlario.core.cloudbus.ResourceDestinationMaker;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.UpdateQuery;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.PeriodicTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.SyncThread;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.AsyncSafe;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.LogSafe;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.identity.APILogInReply;
import org.fenlario.header.identity.IdentityErrors;
import org.fenlario.header.identity.LoginType;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.identity.login.AdditionalAuthFeature;
import org.fenlario.header.identity.login.LoginAuthConstant;
import org.fenlario.header.identity.login.LoginBackend;
import org.fenlario.header.identity.login.LoginContext;
import org.fenlario.header.identity.login.LoginSessionInfo;
import org.fenlario.header.longjob.SubmitLongJobMsg;
import org.fenlario.header.longjob.SubmitLongJobReply;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.ChangeIAM2VirtualIDTypeExtensionPoint;
import org.fenlario.iam2.DeleteIAM2OrganizationExtensionPoint;
import org.fenlario.iam2.IAM2CanonicalEvents;
import org.fenlario.iam2.IAM2Organization;
import org.fenlario.iam2.api.Attribute;
import org.fenlario.iam2.attribute.organization.OrganizationSupervisor;
import org.fenlario.iam2.entity.IAM2OrganizationInventory;
import org.fenlario.iam2.entity.IAM2OrganizationVO;
import org.fenlario.iam2.entity.IAM2OrganizationVO_;
import org.fenlario.iam2.entity.IAM2ResourceSourceType;
import org.fenlario.iam2.entity.IAM2VirtualIDInventory;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO;
import org.fenlario.iam2.entity.IAM2VirtualIDOrganizationRefVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO_;
import org.fenlario.iam2.entity.OrganizationType;
import org.fenlario.iam2.entity.State;
import org.fenlario.iam2.message.CreateIAM2OrganizationMsg;
import org.fenlario.iam2.message.CreateIAM2OrganizationReply;
import org.fenlario.iam2.message.CreateIAM2VirtualIDMsg;
import org.fenlario.iam2.message.CreateIAM2VirtualIDReply;
import org.fenlario.iam2.message.DeleteIAM2VirtualIDMsg;
import org.fenlario.iam2.message.UpdateIAM2VirtualIDMsg;
import org.fenlario.identity.Session;
import org.fenlario.ldap.APIAddLdapServerMsg;
import org.fenlario.ldap.APIGetLdapEntryReply;
import org.fenlario.ldap.APIUpdateLdapServerMsg;
import org.fenlario.ldap.AddLdapExtensionPoint;
import org.fenlario.ldap.DeleteLdapServerExtensionPoint;
import org.fenlario.ldap.LdapConstant;
import org.fenlario.ldap.LdapEffectiveScope;
import org.fenlario.ldap.LdapErrors;
import org.fenlario.ldap.LdapServerVO;
import org.fenlario.ldap.LdapServerVO_;
import org.fenlario.ldap.LdapSystemTags;
import org.fenlario.ldap.LdapTemplateContextSource;
import org.fenlario.ldap.LdapUtil;
import org.fenlario.ldap.PreSearchResultHandler;
import org.fenlario.ldap.UpdateLdapServerExtensionPoint;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingEvent;
import org.fenlario.login.api.APICleanInvalidLdapIAM2BindingMsg;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidEvent;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingEvent;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingMsg;
import org.fenlario.login.api.APIDeleteIAM2VirtualIDLdapBindingEvent;
import org.fenlario.login.api.APIDeleteIAM2VirtualIDLdapBindingMsg;
import org.fenlario.login.api.APIGetCandidateLdapEntryForIAM2BindingMsg;
import org.fenlario.login.api.APIGetLdapServerAvailableAttributesMsg;
import org.fenlario.login.api.APIGetLdapServerAvailableAttributesReply;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapMsg;
import org.fenlario.login.api.APILoginIAM2VirtualIDWithLdapReply;
import org.fenlario.login.api.APISyncLdapServerEvent;
import org.fenlario.login.api.APISyncLdapServerMsg;
import org.fenlario.login.entity.LdapResourceRefInventory;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.message.CreateIAM2VirtualIDFromLdapUidReply;
import org.fenlario.login.message.SyncLdapServerMsg;
import org.fenlario.login.message.UpdateIAM2VirtualIDSyncedFromLdapMsg;
import org.fenlario.login.message.UpdateIAM2VirtualIDSyncedFromLdapReply;
import org.fenlario.resourceconfig.ResourceConfig;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.tag.SystemTagUtils;
import org.fenlario.tag.TagManager;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.TagUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.argerr;
import static org.fenlario.core.Platform.err;
import static org.fenlario.core.Platform.operr;

/**
 * Registered as the local "ldap.login" service. Bus messages are split between API and local
 * handlers, while the implemented extension points are called from the LDAP server and IAM2
 * lifecycles. The server-level hooks act only on servers whose scope matches this class's scope
 * value and ignore all others.
 */
public class LdapLoginManagerImpl
    extends AbstractService
    implements LdapLoginManager, LoginBackend, AddLdapExtensionPoint,
        DeleteLdapServerExtensionPoint, ChangeIAM2VirtualIDTypeExtensionPoint, DeleteIAM2OrganizationExtensionPoint, UpdateLdapServerExtensionPoint {
    static final CLogger logger = Utils.getLogger(LdapLoginManagerImpl.class);
    /**
     * Source type stamped on every organization the sync creates, passed as the srcType of the
     * creation message.
     */
    public static final IAM2ResourceSourceType type = new IAM2ResourceSourceType("Ldap");
    /**
     * Marks an LDAP server as belonging to this service. The add, update and delete server hooks
     * and the sync API compare LdapServerVO.scope against it before doing anything.
     */
    protected static final LdapEffectiveScope scope = new LdapEffectiveScope("IAM2");
    /**
     * Login type this backend answers to through getLoginType.
     */
    protected static final LoginType loginType = new LoginType("iam2-ldap");
    /**
     * Shared directory helper, built through Platform.New with this scope's label. It is static,
     * so the inner sync classes, the validators and the login path all use the same instance.
     */
    public static LdapUtil ldapUtil = Platform.New(() -> new LdapUtil("IAM2"));
    /**
     * Has two roles: the name of the top organization the sync creates, and the ldapUid stored in
     * that organization's binding row. loadOrganizationCache and loadGroupCache recognise the root
     * binding only by this exact string.
     */
    public static final String ROOT_ORG_NAME_STRING = "ldap-organization-tree-root";

    @Autowired
    CloudBus bus;
    @Autowired
    private ThreadFacade thdf;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private TagManager tagMgr;
    @Autowired
    ProgressReportService progRpt;
    @Autowired
    private EventFacade evtf;
    @Autowired
    ResourceConfigFacade rcf;
    @Autowired
    ResourceDestinationMaker resourceDestinationMaker;

    static boolean loadingOrganizationsFromDB = false;

    /**
     * Holds the running periodic auto-sync task of each LDAP server, keyed by server UUID. The
     * synchronized wrapper guards single calls, while updateAutoSyncTask also holds the service
     * lock for its get, cancel and put sequence.
     */
    private Map<String, Future> autoSyncTaskMap = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void handleMessage(Message msg) {
        // API messages and internal messages use separate dispatch chains. Anything that neither
        // chain recognises goes to the bus's unknown-message handler.
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof SyncLdapServerMsg) {
            handle((SyncLdapServerMsg) msg);
        } else if (msg instanceof CreateIAM2VirtualIDFromLdapUidMsg) {
            handle((CreateIAM2VirtualIDFromLdapUidMsg) msg);
        } else if (msg instanceof UpdateIAM2VirtualIDSyncedFromLdapMsg) {
            handle((UpdateIAM2VirtualIDSyncedFromLdapMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Applies a directory re-sync to an existing virtual ID by forwarding an
     * UpdateIAM2VirtualIDMsg to the iam2 service. Description and attributes are copied as they
     * arrive, so a null description or attribute list from the sync is passed on unchanged.
     */
    @LogSafe
    void handle(UpdateIAM2VirtualIDSyncedFromLdapMsg msg) {
        UpdateIAM2VirtualIDSyncedFromLdapReply r = new UpdateIAM2VirtualIDSyncedFromLdapReply();
        String virtualIDName = null;
        if (msg.getName() != null) {
            virtualIDName = msg.getName();
            // duplicate names occur
            if (Q.New(IAM2VirtualIDVO.class)
                    .eq(IAM2VirtualIDVO_.name, virtualIDName)
                    .notEq(ResourceVO_.uuid, msg.getUuid())
                    .isExists()) {
                // Another virtual ID already holds this name, so a random UUID suffix keeps names
                // distinct. The check leaves out the ID being updated, so re-syncing an unchanged
                // name keeps it. Example: syncing "alice" while a different ID holds "alice"
                // yields "alice-<new uuid>".
                virtualIDName += String.format("-%s", Platform.getUuid());
            }
        } else {
            // With no directory name, a generated name with a fresh UUID is used, so each nameless
            // entry still gets a distinct name.
            virtualIDName = String.format("ZStack-iam2-user-%s", Platform.getUuid());
        }
        UpdateIAM2VirtualIDMsg umsg = new UpdateIAM2VirtualIDMsg();
        umsg.setUuid(msg.getUuid());
        umsg.setDescription(msg.getDescription());
        umsg.setAttributes(msg.getAttributes());
        umsg.setName(virtualIDName);
        // Routed by resource UUID, so the update goes to the iam2 service instance that handles
        // this virtual ID. The reply to the incoming message is produced in the send callback.
        bus.makeTargetServiceIdByResourceUuid(umsg, "iam2", umsg.getVirtualIDUuid());
        bus.send(umsg, new LdapLoginManagerImpl$3(this, msg, new AsyncBackup[0], r, msg));
    }


    /**
     * Creation is queued as a chain task instead of running on the bus thread, so it is ordered
     * with other chain tasks that share its sync signature.
     */
    @LogSafe
    void handle(CreateIAM2VirtualIDFromLdapUidMsg msg) {
        thdf.chainSubmit(new LdapLoginManagerImpl$4(this, msg, new AsyncBackup[0], msg));
    }

    /**
     * A server sync is likewise queued as a chain task. This keeps it off the bus thread and
     * orders it with other tasks that have the same sync signature.
     */
    @LogSafe
    void handle(SyncLdapServerMsg msg) {
        thdf.chainSubmit(new LdapLoginManagerImpl$5(this, msg, new AsyncBackup[0], msg));
    }

    /**
     * Drops every binding row whose resourceUuid is this virtual ID, whatever the row's resource
     * type. After a type change, login and sync no longer match the ID to its DN until it is bound
     * again.
     */
    public void afterChangeIAM2VirtualIDTypeExtension(String virtualIDUuid) {
        SQL.New(LdapResourceRefVO.class)
                .eq(LdapResourceRefVO_.resourceUuid, virtualIDUuid)
                .delete();
    }

    @Override
    public void afterDeleteOrganization(String organizationUuid) {
        SQL.New(LdapResourceRefVO.class)
                .eq(LdapResourceRefVO_.resourceUuid, organizationUuid)
                .delete();
    }

    @Override
    public void afterUpdateLdapServer(APIUpdateLdapServerMsg msg) {
        String ldapServerUuid = msg.getLdapServerUuid();
        if (!Q.New(LdapServerVO.class)
                .eq(LdapServerVO_.uuid, ldapServerUuid)
                .eq(LdapServerVO_.scope, scope.toString())
                .isExists()) {
            return;
        }
        refreshOrganizationSyncConfig(msg.getSystemTags(), ldapServerUuid);
        refreshVirtualIDSyncConfig(msg.getSystemTags(), ldapServerUuid);
    }

    /**
     * Writes the virtual-ID sync configuration tag for a server. A non-empty value in the update
     * request wins; otherwise the stored value is written back. Example: an update with no sync
     * tag but a stored value re-creates the tag with the same value, and with neither nothing is
     * written.
     */
    private void refreshVirtualIDSyncConfig(List<String> systemTags, String ldapServerUuid) {
        PatternedSystemTag tag = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION;
        String token = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN;

        // try to find new system tags
        String newTagValue = null;
        if (systemTags != null && !systemTags.isEmpty()) {
            newTagValue = SystemTagUtils.findTagValue(systemTags, tag, token);
        }

        // then get origin system tag
        String originTagValue = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION
                .getTokenByResourceUuid(ldapServerUuid, IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN);

        String tagValue;
        if (!StringUtils.isEmpty(newTagValue)) {
            tagValue = newTagValue;
        } else {
            tagValue = originTagValue;
        }

        if (StringUtils.isEmpty(tagValue)) {
            // there is no originTagValue yet, skip it.
            return;
        }

        SystemTagCreator creator = tag.newSystemTagCreator(ldapServerUuid);
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(
                CollectionDSL.e(token, tagValue)
        ));
        creator.create();
    }

    /**
     * Uses the same merge as refreshVirtualIDSyncConfig, for the organization sync configuration
     * tag: a non-empty new value wins, otherwise the stored value is rewritten, and nothing
     * happens when both are empty.
     */
    private void refreshOrganizationSyncConfig(List<String> systemTags, String ldapServerUuid) {
        PatternedSystemTag tag = IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION;
        String token = IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN;

        // try to find new system tags
        String newTagValue = null;
        if (systemTags != null && !systemTags.isEmpty()) {
            newTagValue = SystemTagUtils.findTagValue(systemTags, tag, token);
        }

        // then get origin system tag
        String originTagValue = IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION
                .getTokenByResourceUuid(ldapServerUuid, IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN);

        String tagValue;
        if (!StringUtils.isEmpty(newTagValue)) {
            tagValue = newTagValue;
        } else {
            tagValue = originTagValue;
        }

        if (StringUtils.isEmpty(tagValue)) {
            // there is no originTagValue yet, skip it.
            return;
        }

        SystemTagCreator creator = tag.newSystemTagCreator(ldapServerUuid);
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(
                CollectionDSL.e(token, tagValue)
        ));
        creator.create();
    }

    public LoginType getLoginType() {
        return loginType;
    }

    @Override
    @AsyncSafe
    public void login(LoginContext loginContext, ReturnValueCompletion<LoginSessionInfo> completion) {
        loginInWithoutCreateSession(loginContext.getUsername(), loginContext.getPassword(),
                new ReturnValueCompletion<String>(completion) {
                    @Override
                    public void success(String ret) {
                        completion.success(new LdapLoginInfo(ret));
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        completion.fail(errorCode);
                    }
                });
    }

    /**
     * Checks the password against the directory only. Bindings are not consulted, so a valid
     * directory user with no bound virtual ID still passes.
     */
    public boolean authenticate(String username, String password) {
        return ldapUtil.isValid(username, password);
    }

    /**
     * For this backend the user id is the full DN returned by the directory helper, not an IAM2
     * UUID.
     */
    public String getUserIdByName(String userName) {
        return ldapUtil.getFullUserDn(userName);
    }

    /**
     * Stores the full DN in the context's user UUID field, so later login steps see a DN there
     * rather than a virtual ID UUID.
     */
    public void collectUserInfoIntoContext(LoginContext context) {
        context.setUserUuid(getUserIdByName(context.getUsername()));
    }

    @Override
    public List<AdditionalAuthFeature> getRequiredAdditionalAuthFeature() {
        return Collections.singletonList(LoginAuthConstant.basicLoginControl);
    }

    /**
     * The sync runs three steps in order: organizations, virtual IDs, then cleanup of stale
     * virtual-ID bindings and of organization bindings. Memberships are computed in the
     * organization step from virtual-ID bindings that already exist. As a result, a virtual ID
     * first created in this sync joins its organizations only on the next sync.
     */
    @AsyncSafe
    void doSyncLdapServer(SyncLdapServerMsg msg, Completion completion) {
        // The server UUID in the chain name tells the chains of different servers apart.
        String uuid = msg.getUuid();
        FlowChain chain = new SimpleFlowChain();
        chain.setName(String.format("sync-ldap-server-%s", uuid));

        // The first two steps receive the server UUID; the third receives only the service. The
        // error and done handlers both hold the caller's completion.
        chain.then(new LdapLoginManagerImpl$8(this, uuid))
                .then(new LdapLoginManagerImpl$7(this, uuid))
                .then(new LdapLoginManagerImpl$9(this))
                .error(new LdapLoginManagerImpl$10(this, completion, new AsyncBackup[0], completion))
                .done(new LdapLoginManagerImpl$11(this, completion, new AsyncBackup[0], completion)).start();
    }

    /**
     * Needs no directory access; it compares binding rows with the organization table only. The
     * full list of organization UUIDs is loaded into memory for the NOT IN condition.
     */
    final void doCleanupInvalidLdapIAM2OrganizationRefs() {
        // Bindings of organizations that no longer exist in IAM2 are removed.
        List<String> organizationUuids = Q.New(IAM2OrganizationVO.class).select(IAM2OrganizationVO_.uuid).listValues();
        SQL.New(LdapResourceRefVO.class)
                .eq(LdapResourceRefVO_.resourceType, IAM2OrganizationVO.class.getSimpleName())
                .notIn(LdapResourceRefVO_.resourceUuid, organizationUuids)
                .delete();
    }

    /**
     * Each API message type maps to exactly one handler. The handlers send their own replies or
     * events.
     */
    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APILoginIAM2VirtualIDWithLdapMsg) {
            handle((APILoginIAM2VirtualIDWithLdapMsg) msg);
        } else if (msg instanceof APICreateIAM2VirtualIDLdapBindingMsg) {
            handle((APICreateIAM2VirtualIDLdapBindingMsg) msg);
        } else if (msg instanceof APIDeleteIAM2VirtualIDLdapBindingMsg) {
            handle((APIDeleteIAM2VirtualIDLdapBindingMsg) msg);
        } else if (msg instanceof APIGetCandidateLdapEntryForIAM2BindingMsg) {
            handle((APIGetCandidateLdapEntryForIAM2BindingMsg) msg);
        } else if (msg instanceof APICreateIAM2VirtualIDFromLdapUidMsg) {
            handle((APICreateIAM2VirtualIDFromLdapUidMsg) msg);
        } else if (msg instanceof APICleanInvalidLdapIAM2BindingMsg) {
            handle((APICleanInvalidLdapIAM2BindingMsg) msg);
        } else if (msg instanceof APISyncLdapServerMsg) {
            handle((APISyncLdapServerMsg) msg);
        } else if (msg instanceof APIGetLdapServerAvailableAttributesMsg) {
            handle((APIGetLdapServerAvailableAttributesMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Turns one directory user entry into either a create message or an update message for the
     * local ldap.login service. Nothing here assigns globalUuidKey, ldapEntry or attributeRuleMap,
     * so they must be set before run. ldapEntry must be a Map with "dn" and "attributes" keys.
     */
    class SyncVirtualID {
        /**
         * Filled by transformLdapAttributesToMessageParams and sent as the IAM2 attribute list.
         * Because it is an instance field, a second getMessage call on the same object appends the
         * attributes again.
         */
        List<Attribute> attributesToCreate = new ArrayList<>();
        String globalUuidKey;
        Object ldapEntry;
        /**
         * Maps a directory attribute name to the sync rules that read it. One attribute can feed
         * several rules.
         */
        Map<String, List<IAM2LdapSyncRule>> attributeRuleMap;

        @AsyncSafe
        void run(Completion syncCompletion) {
            NeedReplyMessage syncVidMessage = null;
            try {
                syncVidMessage = getMessage();
            } catch (Exception e) {
                syncCompletion.fail(operr("Failed to sync ldap entry[], because %s", e.getMessage()));
                return;
            }
            // Sent to the local ldap.login service, so this class's own local handlers process the
            // create or update message.
            bus.makeLocalServiceId(syncVidMessage, "ldap.login");
            bus.send(syncVidMessage, new CloudBusCallBack(syncCompletion) {
                @Override
                public void run(MessageReply reply) {
                    if (reply.isSuccess()) {
                        syncCompletion.success();
                    } else {
                        syncCompletion.fail(reply.getError());
                    }
                }
            });
        }


        /**
         * Fills cmsg from the entry's attributes in two passes: the global UUID first, then each
         * rule. SYSTEM rules write the cmsg field named by the rule through reflection, and other
         * rules add an IAM2 attribute. A multi-valued directory attribute contributes only its
         * first value, as a string.
         */
        void transformLdapAttributesToMessageParams(List<NameAwareAttribute> attributes, CreateIAM2VirtualIDFromLdapUidMsg cmsg) throws NoSuchFieldException, IllegalAccessException {
            for (NameAwareAttribute attr: attributes) {
                // Only the first attribute with the global UUID key is used. If decoding fails,
                // the message carries no global UUID and matching then relies on the DN alone.
                if (attr.getID().equals(globalUuidKey)){
                    try {
                        cmsg.setLdapGlobalUuid(ldapUtil.decodeGlobalUuid(attr));
                    } catch (NamingException e) {
                        logger.debug("Failed to get global UUID");
                    }
                    break;
                }
            }

            for (Map.Entry<String, List<IAM2LdapSyncRule>> entry: attributeRuleMap.entrySet()) {
                Optional<NameAwareAttribute> opt = attributes.stream().filter(attr -> attr.getID().equals(entry.getKey())).findFirst();
                // An attribute the entry lacks clears the IAM2 attributes it feeds by sending them
                // with a null value. SYSTEM rules are skipped here, so their message fields stay
                // unset. Example: a rule mapping "mail" to attribute "email" adds email=null for
                // an entry without mail.
                if (!opt.isPresent()) {
                    // no attribute in ldap server, empty it
                    for (IAM2LdapSyncRule rule: entry.getValue()) {
                        if (rule.getType().equals(SyncRuleAttributeType.SYSTEM)) {
                            continue;
                        }
                        Attribute attrToCreate = new Attribute();
                        attrToCreate.setName(rule.getName());
                        attrToCreate.setValue(null);
                        attributesToCreate.add(attrToCreate);
                    }
                    continue;
                }
                NameAwareAttribute nameAwareAttribute = opt.get();
                for (IAM2LdapSyncRule rule: entry.getValue()) {
                    if (rule.getType().equals(SyncRuleAttributeType.SYSTEM)) {
                        try {
                            // getDeclaredField searches only the message's own class. This matches
                            // the validator, which accepts SYSTEM names from
                            // CreateIAM2VirtualIDFromLdapUidMsg's declared fields. A name that is
                            // missing throws NoSuchFieldException up to run.
                            Field field = cmsg.getClass().getDeclaredField(rule.getName());
                            field.setAccessible(true);
                            field.set(cmsg, nameAwareAttribute.get(0).toString());
                        } catch (NamingException e) {
                            logger.debug(String.format("Failed to assign field, because %s", e.getMessage()));
                        }
                    } else {
                        Attribute attrToCreate = new Attribute();
                        attrToCreate.setName(rule.getName());
                        try {
                            attrToCreate.setValue(nameAwareAttribute.get(0).toString());
                        } catch (NamingException e) {
                            logger.debug("Failed to translate custom attribute");
                            continue;
                        }
                        attributesToCreate.add(attrToCreate);
                    }
                }
            }
        }

        /**
         * The create message doubles as a carrier. Its fields are filled first, then copied into
         * an update message when the entry is already bound. The update carries the DN, global
         * UUID, description, attributes and name; any other SYSTEM field set on the create message
         * is not copied.
         */
        NeedReplyMessage getMessage() throws NoSuchFieldException, IllegalAccessException {
            Map map = (Map) ldapEntry;
            List<NameAwareAttribute> attributes = (List<NameAwareAttribute>) map.get("attributes");

            CreateIAM2VirtualIDFromLdapUidMsg cmsg = new CreateIAM2VirtualIDFromLdapUidMsg();
            transformLdapAttributesToMessageParams(attributes, cmsg);
            String dn = (String) map.get("dn");
            // An existing binding found by DN or by global UUID turns this entry into an update. A
            // moved or renamed entry whose global UUID is unchanged therefore keeps its virtual
            // ID.
            String existsVid = getVirtualIDDnOrGUidExists(dn, cmsg.getLdapGlobalUuid());
            if (existsVid != null) {
                UpdateIAM2VirtualIDSyncedFromLdapMsg umsg = new UpdateIAM2VirtualIDSyncedFromLdapMsg();
                umsg.setUuid(existsVid);
                umsg.setLdapUid(dn);
                umsg.setGlobalUid(cmsg.getLdapGlobalUuid());
                umsg.setDescription(cmsg.getDescription());
                umsg.setAttributes(attributesToCreate);
                umsg.setName(cmsg.getName());
                return umsg;
            }

            logger.debug(String.format("Attribute to create is%s", attributesToCreate));
            cmsg.setLdapUid(dn);
            cmsg.setAttributes(attributesToCreate);
            return cmsg;
        }

        /**
         * Finds the virtual ID bound to the entry, trying the DN first and the global UUID second.
         * A null argument skips its lookup, and a null result means neither matched. Only
         * virtual-ID rows count, whichever server they belong to.
         */
        private String getVirtualIDDnOrGUidExists(String dn, String guid) {
            if (dn != null) {
                String vid = Q.New(LdapResourceRefVO.class)
                        .select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.resourceType,
                                IAM2VirtualIDVO.class.getSimpleName())
                        .eq(LdapResourceRefVO_.ldapUid, dn)
                        .findValue();

                if (vid != null) {
                    return vid;
                }
            }

            if (guid != null) {
                String vid = Q.New(LdapResourceRefVO.class)
                        .select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.resourceType,
                                IAM2VirtualIDVO.class.getSimpleName())
                        .eq(LdapResourceRefVO_.ldapGlobalUuid, guid)
                        .findValue();

                if (vid != null) {
                    return vid;
                }

            }

            return null;
        }
    }

    /**
     * Mirrors directory OUs as a tree of IAM2 organizations under one root organization per
     * server. An entry's depth is its count of OU RDNs, and its parent is a node on the previous
     * non-empty level whose OU path it contains. The caller supplies result, uuid (the server UUID
     * stored in binding rows) and attributeRuleMap; nothing here assigns them.
     */
    class SyncLdapOrganizationByOU {
        Map<String, List<IAM2LdapSyncRule>> attributeRuleMap;
        List<Object> result;
        String uuid;
        /**
         * Nodes already bound in the database. The list is reloaded at the start of each run and
         * used to reuse existing organization UUIDs.
         */
        List<LdapOrganizationTree.LdapOrganizationNode> existNodeList;

        /**
         * The completion has only done(), so a failure while creating organizations reaches the
         * caller as a thrown OperationFailureException.
         */
        @AsyncSafe
        void run(NoErrorCompletion syncOrganizationCompletion) {
            // reload existNodeList from database
            existNodeList = loadOrganizationCache();

            // the only exist node
            Optional<LdapOrganizationTree.LdapOrganizationNode> opt = existNodeList.stream().filter(node -> node.getLevel() == 0).findAny();

            LdapOrganizationTree tree;
            // With no bound level-0 node, this server has no root organization yet, so the tree
            // root gets a fresh UUID and is created. Otherwise the stored root UUID is reused and
            // the root is only updated.
            if (existNodeList.isEmpty() || !opt.isPresent()) {
                tree = new LdapOrganizationTree(ROOT_ORG_NAME_STRING, uuid, Platform.getUuid());
            } else {
                tree = new LdapOrganizationTree(ROOT_ORG_NAME_STRING, uuid, opt.get().getOrganizationUuid());
                tree.getRoot().setExistNode(true);
            }

            // Converting the entries also matches each one to a cached node by DN or global UUID,
            // so existing organizations keep their UUIDs.
            Map<Integer, List<LdapOrganizationTree.LdapOrganizationNode>> nodeMap = divideOrganizationWithLevel(result);

            if (logger.isTraceEnabled()) {
                logger.debug(String.format("node map divide by org level is%s", JSONObjectUtil.toJsonString(nodeMap)));
            }

            // The whole tree is linked before any organization is written, because the creation
            // walk starts at the root and needs every parent link in place.
            buildLdapOrganizationTree(tree, nodeMap);

            buildZStackOrganizations(tree);

            // update exist node list
            existNodeList = nodeMap.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
            existNodeList.add(tree.getRoot());

            syncOrganizationCompletion.done();
        }

        /**
         * Keeps only the OU RDNs, in the order LdapName.getRdns returns them, which is rightmost
         * first. Example: "cn=bob,ou=dev,ou=eng,dc=ex,dc=com" gives "ou=eng,ou=dev,", so a child's
         * path begins with its parent's path "ou=eng,".
         */
        private String getOrganizationDnStringFromFullDn(String dn) throws InvalidNameException {
            LdapName ln;
            ln = new LdapName(dn);
            ln.getRdns().get(0).getValue();

            StringBuilder sb = new StringBuilder();
            for(Rdn rdn: ln.getRdns()) {
                // The type test ignores case, so "OU=" and "ou=" both count.
                if (!rdn.getType().equalsIgnoreCase("ou")) {
                    // skip possible CN
                    continue;
                }
                // find all ou rdn
                sb.append(rdn.toString());
                sb.append(",");
            }
            return sb.toString();
        }

        /**
         * Reads the global UUID and managedBy directly; for other attributes it applies only
         * SYSTEM rules, which set the node field named by the rule through reflection. A read
         * failure on the global UUID or managedBy ends the scan of all remaining attributes, while
         * a failing rule skips only that attribute's remaining rules.
         */
        private void parseLdapAttributeValueToOrgParam(LdapOrganizationTree.LdapOrganizationNode node, List<NameAwareAttribute> attributes) {
            for (NameAwareAttribute nameAwareAttribute: attributes) {
                String id = nameAwareAttribute.getID();
                if (id.equals(ldapUtil.getGlobalUuidKey())){
                    try {
                        node.setObjectUid(ldapUtil.decodeGlobalUuid(nameAwareAttribute));
                    } catch (NamingException ignore) {
                        break;
                    }
                } else if (id.equals("managedBy")) {
                    try {
                        node.setManagedBy(nameAwareAttribute.get(0).toString());
                    } catch (NamingException ignored) {
                        break;
                    }
                } else {
                    List<IAM2LdapSyncRule> rules = attributeRuleMap.get(id);
                    if (rules == null) {
                        continue;
                    }

                    for (IAM2LdapSyncRule rule : rules) {
                        if (rule.getType().equals(SyncRuleAttributeType.SYSTEM)) {
                            try {
                                Field field = node.getClass().getDeclaredField(rule.getName());
                                field.setAccessible(true);
                                field.set(node, nameAwareAttribute.get(0).toString());
                            } catch (NoSuchFieldException | IllegalAccessException | NamingException e) {
                                logger.debug(String.format("Failed to assign field, because %s", e.getMessage()));
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds a node with a fresh organization UUID, then swaps in the cached UUID when a
         * stored node has the same DN or global UUID. The level is the number of pieces in the OU
         * path; for example "ou=eng,ou=dev," splits into two, giving level 2. An entry with no OU
         * RDN has an empty path, which split turns into one empty piece, giving level 1.
         */
        private LdapOrganizationTree.LdapOrganizationNode transformLdapEntryToOrganizationNode(Object ldapEntry) {
            LdapOrganizationTree.LdapOrganizationNode node = new LdapOrganizationTree.LdapOrganizationNode();
            Map map = (Map) ldapEntry;
            String dn = (String) map.get("dn");
            try {
                String orgDn = getOrganizationDnStringFromFullDn(dn);

                int orgLevel = orgDn.split(",").length;

                List<NameAwareAttribute> attributes = (List<NameAwareAttribute>) map.get("attributes");

                parseLdapAttributeValueToOrgParam(node, attributes);

                node.setDn(dn);
                node.setLevel(orgLevel);
                node.setOrgDn(orgDn);
                node.setOrganizationUuid(Platform.getUuid());

                Optional<LdapOrganizationTree.LdapOrganizationNode> existNodeOpt = existNodeList.stream().filter(existNode ->
                        (existNode.getDn() != null && existNode.getDn().equals(node.getDn()))
                                || (existNode.getObjectUid() != null && existNode.getObjectUid().equals(node.getObjectUid()))).findAny();
                if (existNodeOpt.isPresent()) {
                    node.setOrganizationUuid(existNodeOpt.get().getOrganizationUuid());
                    node.setExistNode(true);
                }

                return node;
            } catch (NamingException e) {
                // A DN that cannot be parsed aborts the whole run with an operation failure.
                throw new OperationFailureException(operr("failed to sync ldap organization"));
            }
        }


        /**
         * Groups nodes by level. A node without a DN is refused with an error before it can enter
         * the tree.
         */
        private Map<Integer, List<LdapOrganizationTree.LdapOrganizationNode>> divideOrganizationWithLevel(List<Object> result) {
            Map<Integer, List<LdapOrganizationTree.LdapOrganizationNode>> nodeMap = new HashMap<>();

            for (Object ldapEntry : result) {
                LdapOrganizationTree.LdapOrganizationNode node = transformLdapEntryToOrganizationNode(ldapEntry);
                if (node.getDn() == null) {
                    throw new OperationFailureException(operr("Failed to transform ldap entry to organization ndoe"));
                }

                nodeMap.computeIfAbsent(node.getLevel(), x -> new ArrayList<>());
                nodeMap.get(node.getLevel()).add(node);
            }

            return nodeMap;
        }

        private void buildZStackOrganizations(LdapOrganizationTree tree) {
            executeOrganizationCreation(tree.getRoot());
        }

        /**
         * Walks the tree depth first from the root, so each parent organization is created or
         * updated before any of its children.
         */
        private void executeOrganizationCreation(LdapOrganizationTree.LdapOrganizationNode node) {
            if (node.isExistNode()) {
                updateLdapOrganizationNode(node);
            } else {
                createLdapOrganizationNode(node);
            }

            // no more children
            if (node.getChildren() == null) {
                return;
            }

            node.getChildren().forEach(this::executeOrganizationCreation);
        }

        private void updateLdapOrganizationNode(LdapOrganizationTree.LdapOrganizationNode node) {
            // A node with neither a name nor a parent is left alone. Otherwise the name is
            // written when it is known, and the parent link when there is a parent.
            if (node.getName() == null && node.getParent() == null) {
                return;
            }
            UpdateQuery sql = SQL.New(IAM2OrganizationVO.class)
                    .eq(IAM2OrganizationVO_.uuid, node.getOrganizationUuid());
            if (node.getName() != null) {
                sql.set(IAM2OrganizationVO_.name, node.getName());
            }
            if (node.getParent() != null) {
                sql.set(IAM2OrganizationVO_.parentUuid, node.getParent().getOrganizationUuid());
            }
            sql.update();

            // Membership is refreshed for each updated node. The called method skips nodes without
            // a parent, such as the root.
            updateReferenceBetweenOrganizationAndVirtualIDs(node, node.getOrganizationUuid());
        }

        /**
         * Creates the organization synchronously through the local iam2 service, using the node's
         * pre-chosen UUID. It then records a binding row with the DN and global UUID so that the
         * next run finds the organization. A failed reply throws and stops the walk; organizations
         * already created stay in place.
         */
        private void createLdapOrganizationNode(LdapOrganizationTree.LdapOrganizationNode node) {
            NeedReplyMessage cmsg = buildCreateOrganizationMessage(node);
            bus.makeLocalServiceId(cmsg, "iam2");
            MessageReply reply = bus.call(cmsg);
            if (!reply.isSuccess()) {
                throw new OperationFailureException(operr("Failed to sync organizations, because %s", reply.getError().getReadableDetails()));
            }

            IAM2OrganizationInventory inv = ((CreateIAM2OrganizationReply) reply).getInventory();

            LdapResourceRefVO ref = new LdapResourceRefVO();
            ref.setUuid(Platform.getUuid());
            ref.setResourceUuid(inv.getUuid());
            ref.setLdapUid(node.getDn());
            ref.setLdapServerUuid(uuid);
            ref.setResourceType(IAM2OrganizationVO.class.getSimpleName());
            ref.setLdapGlobalUuid(node.getObjectUid());
            dbf.persist(ref);

            createReferenceBetweenOrganizationAndVirtualIDs(node, inv.getUuid());
        }

        /**
         * Adds direct members only. The LIKE pair selects bound virtual IDs whose DN ends with
         * this OU's DN and has no further OU in between. Example for node "ou=dev,dc=ex":
         * "cn=bob,ou=dev,dc=ex" is selected, while "cn=al,ou=qa,ou=dev,dc=ex" also matches
         * "%ou=%ou=dev,dc=ex" and is left out.
         */
        private void createReferenceBetweenOrganizationAndVirtualIDs(LdapOrganizationTree.LdapOrganizationNode node, String organizationUuid) {
            if (node.getDn() == null || node.getParent() == null) {
                return;
            }

            List<String> vids = SQL.New("select resourceUuid from LdapResourceRefVO where " +
                    "ldapUid like :dnSuffix and ldapUid not like :ouDnSuffix and " +
                    "resourceType = :resourceType", String.class)
                    .param("dnSuffix", "%" + node.getDn())
                    .param("ouDnSuffix", "%ou=%" + node.getDn())
                    .param("resourceType", IAM2VirtualIDVO.class.getSimpleName())
                    .list();
            if (!vids.isEmpty()) {
                // The memberships these virtual IDs hold in the organization with the fixed UUID
                // below are deleted before the new memberships are written.
                SQL.New(IAM2VirtualIDOrganizationRefVO.class)
                        .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, "6e3d19dab98348d8bd67657378843f82")
                        .in(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid, vids).hardDelete();
            }

            for (String vid : vids) {
                IAM2VirtualIDOrganizationRefVO ref = new IAM2VirtualIDOrganizationRefVO();
                ref.setVirtualIDUuid(vid);
                ref.setOrganizationUuid(organizationUuid);
                dbf.persist(ref);
            }
        }

        /**
         * Uses the same member selection as createReferenceBetweenOrganizationAndVirtualIDs, but
         * reconciles instead of only adding. Memberships of virtual IDs no longer under this OU
         * are deleted, and only new ones are added. When no bound virtual ID is under the OU, the
         * method returns early and leaves existing memberships as they are.
         */
        private void updateReferenceBetweenOrganizationAndVirtualIDs(LdapOrganizationTree.LdapOrganizationNode node, String organizationUuid) {
            if (node.getDn() == null || node.getParent() == null) {
                return;
            }

            List<String> vids = SQL.New("select resourceUuid from LdapResourceRefVO where " +
                    "ldapUid like :dnSuffix and ldapUid not like :ouDnSuffix and " +
                    "resourceType = :resourceType", String.class)
                    .param("dnSuffix", "%" + node.getDn())
                    .param("ouDnSuffix", "%ou=%" + node.getDn())
                    .param("resourceType", IAM2VirtualIDVO.class.getSimpleName())
                    .list();

            if (vids.isEmpty()) {
                return;
            }

            // Example: OU members {a,b} and current memberships {a,c}. The delete removes c, a is
            // then dropped from vids, and only b gets a new row.
            List<String> alreadyInOrganizationVids = Q.New(IAM2VirtualIDOrganizationRefVO.class)
                    .select(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid)
                    .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, organizationUuid).listValues();

            SQL.New(IAM2VirtualIDOrganizationRefVO.class)
                    .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, organizationUuid)
                    .notIn(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid, vids).hardDelete();

            vids.removeAll(alreadyInOrganizationVids);

            if (!vids.isEmpty()) {
                SQL.New(IAM2VirtualIDOrganizationRefVO.class)
                        .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, "6e3d19dab98348d8bd67657378843f82")
                        .in(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid, vids).hardDelete();
            }

            for (String vid : vids) {
                IAM2VirtualIDOrganizationRefVO ref = new IAM2VirtualIDOrganizationRefVO();
                ref.setVirtualIDUuid(vid);
                ref.setOrganizationUuid(organizationUuid);
                dbf.persist(ref);
            }
        }

        /**
         * The organization name is the full DN. A node without a parent becomes a Company, and
         * every other node becomes a Department under its parent's UUID. A managedBy DN bound to a
         * virtual ID makes that ID the supervisor; an unbound manager is ignored.
         */
        private NeedReplyMessage buildCreateOrganizationMessage(LdapOrganizationTree.LdapOrganizationNode node) {
            CreateIAM2OrganizationMsg cmsg = new CreateIAM2OrganizationMsg();
            // only store the group info in organization level
            cmsg.setResourceUuid(node.getOrganizationUuid());
            if (node.getParent() == null) {
                // root node
                cmsg.setType(OrganizationType.Company);
            } else {
                cmsg.setType(OrganizationType.Department);
                cmsg.setParentUuid(node.getParent().getOrganizationUuid());
            }
            cmsg.setName(node.getDn());
            cmsg.setAccountUuid("36c27e8ff05c4780bf6d2fa65700f22e");
            cmsg.setSrcType(type.toString());

            if (node.getManagedBy() != null) {
                 String vid = Q.New(LdapResourceRefVO.class)
                        .select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName())
                        .eq(LdapResourceRefVO_.ldapUid, node.getManagedBy())
                        .findValue();
                if (vid != null) {
                    Attribute attribute = new Attribute();
                    attribute.setName(OrganizationSupervisor.ORGANIZATION_SUPERVISOR.getName());
                    attribute.setValue(vid);
                    cmsg.setAttributes(Collections.singletonList(attribute));
                }
            }

            return cmsg;
        }

        /**
         * Links the levels in ascending order. The first non-empty level hangs under the root.
         * Later nodes look for a parent only on the previous non-empty level, matching when their
         * OU path contains the candidate's path. Example: "ou=eng,ou=dev," finds parent "ou=eng,",
         * and a node with no match is attached to the root.
         */
        private void buildLdapOrganizationTree(LdapOrganizationTree tree, Map<Integer, List<LdapOrganizationTree.LdapOrganizationNode>> nodeMap) {
            // build the structure of whole tree
            List<Integer> sortedKeys = nodeMap.keySet().stream().sorted(Integer::compare).collect(Collectors.toList());
            Integer lastLevel = null;
            for (Integer level : sortedKeys) {
                List<LdapOrganizationTree.LdapOrganizationNode> nodes = nodeMap.get(level);
                if (nodes.isEmpty()) {
                    continue;
                }
                if (lastLevel == null) {
                    nodes.forEach(node -> {
                        node.setParent(tree.getRoot());
                    });
                    // The root's child list is this level's own list from nodeMap, so nodes
                    // appended to the root later also appear in that list.
                    tree.getRoot().setChildren(nodes);
                } else {
                    List<LdapOrganizationTree.LdapOrganizationNode> lastLevelNodes = nodeMap.get(lastLevel);
                    nodes.forEach(node -> {
                        Optional<LdapOrganizationTree.LdapOrganizationNode> opt = lastLevelNodes.stream().filter(lastNode ->
                                node.getOrgDn().contains(lastNode.getOrgDn())
                        ).findAny();
                        if (!opt.isPresent()) {
                            node.setParent(tree.getRoot());
                            tree.getRoot().getChildren().add(node);
                        } else {
                            LdapOrganizationTree.LdapOrganizationNode parentNode = opt.get();
                            node.setParent(parentNode);
                            if (parentNode.getChildren() == null) {
                                parentNode.setChildren(new ArrayList<>());
                                parentNode.getChildren().add(node);
                            } else {
                                parentNode.getChildren().add(node);
                            }
                        }
                    });
                }
                lastLevel = level;
            }
        }
    }

    /**
     * Mirrors directory groups as a flat set of IAM2 organizations under one root, then links each
     * group to the organization of its memberOf group and records its member virtual IDs. Unlike
     * the OU sync, nesting comes from memberOf values, not from the shape of the DN. The caller
     * supplies result, uuid and attributeRuleMap.
     */
    class SyncLdapOrganizationByGroup {
        Map<String, List<IAM2LdapSyncRule>> attributeRuleMap;
        List<Object> result;
        String uuid;
        /**
         * These attribute names are read from the helper once, when the object is built.
         */
        String globalKey = ldapUtil.getGlobalUuidKey();
        String memeberOf = ldapUtil.getMemberOfKey();
        String memeber = ldapUtil.getMemberKey();
        /**
         * Root group of the current run. Groups without a usable memberOf get it as both parent
         * and root organization.
         */
        IAM2LdapGroup zstackNode;
        /**
         * Groups bound for this server, reloaded at the start of each run.
         */
        List<IAM2LdapGroup> existGroup;

        @AsyncSafe
        void run(NoErrorCompletion syncOrganizationCompletion) {
            // reload exist node from database
            existGroup = loadGroupCache();

            // the only exist node
            Optional<IAM2LdapGroup> opt = existGroup.stream().filter(group -> group.getDn().equals(ROOT_ORG_NAME_STRING)).findAny();

            IAM2LdapGroup rootNode = new IAM2LdapGroup();
            rootNode.setRoot(true);
            if (existGroup.isEmpty() || !opt.isPresent()) {
                rootNode.setDn(ROOT_ORG_NAME_STRING);
                rootNode.setName(ROOT_ORG_NAME_STRING);
                // A new root uses the server UUID as its global UUID, so its binding row stores
                // that value.
                rootNode.setObjectGUID(uuid);
                rootNode.setGroupUuid(Platform.getUuid());
            } else {
                rootNode = opt.get();
            }

            zstackNode = rootNode;
            // The root is appended after the groups. Order does not matter here, because parent
            // links are set only after every organization exists.
            List<IAM2LdapGroup> result = transformSearchResultToOrganizations(this.result);
            result.add(rootNode);
            buildOrganizations(result);

            syncOrganizationCompletion.done();
        }

        /**
         * All organizations are written before any link is made, because connectOrganizations
         * finds a parent through the binding row that createOrganization persists.
         */
        private void buildOrganizations(List<IAM2LdapGroup> orgNodeList) {
            // create or update organizations
            for (IAM2LdapGroup group : orgNodeList) {
                if (group.isExistsNode()) {
                    updateOrganization(group);
                } else {
                    createOrganization(group);
                }
            }

            // build relationship between organizations
            buildRelationsBetweenVirtualIDAndOrganization(orgNodeList);
        }

        /**
         * The root group is skipped: it has no parent to set and its members are not synced. For
         * every other group, members are refreshed before the parent link.
         */
        private void buildRelationsBetweenVirtualIDAndOrganization(List<IAM2LdapGroup> orgNodeList) {
            for (IAM2LdapGroup group : orgNodeList) {
                if (group.isRoot()) {
                    continue;
                }
                // update vid first, then organization->organization
                updateVirtualIDsOfOrganization(group);
                connectOrganizations(group);
            }
        }

        /**
         * Only the first memberOf value is stored on a group, so a group listed in several groups
         * is placed under one of them. A missing memberOf, or a memberOf DN bound to no
         * organization, puts the group directly under the root. Otherwise the group takes that
         * organization as parent and copies its rootOrganizationUuid.
         */
        private void connectOrganizations(IAM2LdapGroup group) {
            if (ROOT_ORG_NAME_STRING.equals(group.getName())) {
                // ignore root group
                return;
            }
            if (group.getMemberOf() == null) {
                SQL.New(IAM2OrganizationVO.class).eq(IAM2OrganizationVO_.uuid, group.getGroupUuid())
                        .set(IAM2OrganizationVO_.parentUuid, zstackNode.getGroupUuid())
                        .set(IAM2OrganizationVO_.rootOrganizationUuid, zstackNode.getGroupUuid())
                        .update();
            } else {
                String organizationUuid = Q.New(LdapResourceRefVO.class).
                        select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.ldapUid, group.getMemberOf())
                        .eq(LdapResourceRefVO_.resourceType, IAM2OrganizationVO.class.getSimpleName()).findValue();
                if (organizationUuid == null) {
                    SQL.New(IAM2OrganizationVO.class).eq(IAM2OrganizationVO_.uuid, group.getGroupUuid())
                            .set(IAM2OrganizationVO_.parentUuid, zstackNode.getGroupUuid())
                            .set(IAM2OrganizationVO_.rootOrganizationUuid, zstackNode.getGroupUuid())
                            .update();
                } else {
                    String rootOrganizationUuid = Q.New(IAM2OrganizationVO.class)
                            .select(IAM2OrganizationVO_.rootOrganizationUuid).eq(IAM2OrganizationVO_.uuid, organizationUuid).findValue();

                    SQL.New(IAM2OrganizationVO.class).eq(IAM2OrganizationVO_.uuid, group.getGroupUuid())
                            .set(IAM2OrganizationVO_.parentUuid, organizationUuid)
                            .set(IAM2OrganizationVO_.rootOrganizationUuid, rootOrganizationUuid).update();
                }
            }
        }

        /**
         * Maps member DNs to bound virtual IDs, then reconciles this organization's memberships.
         * If no member is bound, nothing changes, including memberships left from earlier runs.
         */
        private void updateVirtualIDsOfOrganization(IAM2LdapGroup group) {
            if (group.getMembers() == null || group.getMembers().isEmpty()) {
                return;
            }

            List<String> validatedVirtualIDUuids = Q.New(LdapResourceRefVO.class)
                    .select(LdapResourceRefVO_.resourceUuid)
                    .in(LdapResourceRefVO_.ldapUid, group.getMembers())
                    .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName())
                    .listValues();

            if (validatedVirtualIDUuids.isEmpty()) {
                return;
            }

            // delete exists Ref
            SQL.New(IAM2VirtualIDOrganizationRefVO.class)
                    .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, group.getGroupUuid())
                    .notIn(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid, validatedVirtualIDUuids)
                    .hardDelete();

            // delete vids that already in refs
            List<String> alreadyInOrganizationVids = Q.New(IAM2VirtualIDOrganizationRefVO.class)
                    .select(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid)
                    .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, group.getGroupUuid()).listValues();

            // Example: bound members {a,b} and current memberships {a,c}. The delete above removes
            // c, the query returns {a}, and only b is added below.
            validatedVirtualIDUuids.removeAll(alreadyInOrganizationVids);

            // remove vid from root node
            if (!validatedVirtualIDUuids.isEmpty()) {
                SQL.New(IAM2VirtualIDOrganizationRefVO.class)
                        .eq(IAM2VirtualIDOrganizationRefVO_.organizationUuid, "6e3d19dab98348d8bd67657378843f82")
                        .in(IAM2VirtualIDOrganizationRefVO_.virtualIDUuid, validatedVirtualIDUuids).hardDelete();
            }

            for (String vid : validatedVirtualIDUuids) {
                IAM2VirtualIDOrganizationRefVO ref = new IAM2VirtualIDOrganizationRefVO();
                ref.setVirtualIDUuid(vid);
                ref.setOrganizationUuid(group.getGroupUuid());
                dbf.persist(ref);
            }
        }

        /**
         * Runs only when the group has a name. The description is written even when it is null,
         * replacing any stored description.
         */
        private void updateOrganization(IAM2LdapGroup group) {
            if (group.getName() != null) {
                SQL.New(IAM2OrganizationVO.class).eq(IAM2OrganizationVO_.uuid, group.getGroupUuid())
                        .set(IAM2OrganizationVO_.name, group.getName())
                        .set(IAM2OrganizationVO_.description, group.getDescription())
                        .update();
            }
        }

        /**
         * Creates the organization through the local iam2 service and binds it to the group's DN
         * and global UUID. A failed reply throws and stops the whole group sync.
         */
        private void createOrganization(IAM2LdapGroup group) {
            NeedReplyMessage cmsg = buildCreateOrganizationMessage(group);
            bus.makeLocalServiceId(cmsg, "iam2");
            MessageReply reply = bus.call(cmsg);
            if (!reply.isSuccess()) {
                throw new OperationFailureException(operr("Failed to sync organizations, because %s", reply.getError().getReadableDetails()));
            }

            IAM2OrganizationInventory inv = ((CreateIAM2OrganizationReply) reply).getInventory();

            LdapResourceRefVO ref = new LdapResourceRefVO();
            ref.setUuid(Platform.getUuid());
            ref.setResourceUuid(inv.getUuid());
            ref.setLdapUid(group.getDn());
            ref.setLdapServerUuid(uuid);
            ref.setResourceType(IAM2OrganizationVO.class.getSimpleName());
            ref.setLdapGlobalUuid(group.getObjectGUID());
            dbf.persist(ref);
        }

        /**
         * Unlike the OU sync, the name comes from the group's name field rather than its DN, and
         * no parent is set here; connectOrganizations links parents afterwards. A managedBy DN
         * bound to a virtual ID becomes the supervisor attribute.
         */
        private NeedReplyMessage buildCreateOrganizationMessage(IAM2LdapGroup group) {
            CreateIAM2OrganizationMsg cmsg = new CreateIAM2OrganizationMsg();
            // only store the group info in organization level
            cmsg.setResourceUuid(group.getGroupUuid());
            if (group.isRoot()) {
                // root node
                cmsg.setType(OrganizationType.Company);
            } else {
                cmsg.setType(OrganizationType.Department);
            }
            cmsg.setName(group.getName());
            cmsg.setAccountUuid("36c27e8ff05c4780bf6d2fa65700f22e");
            cmsg.setSrcType(type.toString());
            cmsg.setDescription(group.getDescription());

            if (group.getManagedBy() != null) {
                String vid = Q.New(LdapResourceRefVO.class)
                        .select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName())
                        .eq(LdapResourceRefVO_.ldapUid, group.getManagedBy())
                        .findValue();
                if (vid != null) {
                    Attribute attribute = new Attribute();
                    attribute.setName(OrganizationSupervisor.ORGANIZATION_SUPERVISOR.getName());
                    attribute.setValue(vid);
                    cmsg.setAttributes(Collections.singletonList(attribute));
                }
            }

            return cmsg;
        }

        private List<IAM2LdapGroup> transformSearchResultToOrganizations(List<Object> result) {
            List<IAM2LdapGroup> groups = new ArrayList<>();
            for (Object ldapEntry : result) {
                IAM2LdapGroup group = transformLdapEntryToOrganizationNode(ldapEntry);
                if (group.getDn() == null) {
                    throw new OperationFailureException(operr("Failed to transform ldap entry to organization ndoe"));
                }

                groups.add(group);
            }
            return groups;
        }


        /**
         * Reads the global UUID, managedBy, memberOf (first value only) and every member value
         * directly; other attributes go through SYSTEM rules only. A read error on any of these
         * four fixed attributes ends the scan of all remaining attributes.
         */
        private void parseLdapAttributeValueToGroupParam(IAM2LdapGroup node, List<NameAwareAttribute> attributes) {
            for (NameAwareAttribute nameAwareAttribute: attributes) {
                String id = nameAwareAttribute.getID();
                if (id.equals(globalKey)){
                    try {
                        node.setObjectGUID(ldapUtil.decodeGlobalUuid(nameAwareAttribute));
                    } catch (NamingException ignore) {
                        break;
                    }
                } else if (id.equals("managedBy")) {
                    try {
                        node.setManagedBy(nameAwareAttribute.get(0).toString());
                    } catch (NamingException ignored) {
                        break;
                    }
                } else if (id.equals(memeberOf)) {
                    try {
                        node.setMemberOf(nameAwareAttribute.get(0).toString());
                    } catch (NamingException ignored) {
                        break;
                    }
                } else if (id.equals(memeber)) {
                    try {
                        NamingEnumeration it = nameAwareAttribute.getAll();
                        while (it.hasMore()) {
                            // Every value of the member attribute is kept, one DN per value.
                            node.getMembers().add(it.next().toString());
                        }
                    } catch (NamingException ignored) {
                        break;
                    }
                } else {
                    List<IAM2LdapSyncRule> rules = attributeRuleMap.get(id);
                    if (rules == null) {
                        continue;
                    }

                    for (IAM2LdapSyncRule rule : rules) {
                        if (rule.getType().equals(SyncRuleAttributeType.SYSTEM)) {
                            try {
                                Field field = node.getClass().getDeclaredField(rule.getName());
                                field.setAccessible(true);
                                field.set(node, nameAwareAttribute.get(0).toString());
                            } catch (NoSuchFieldException | IllegalAccessException | NamingException e) {
                                logger.debug(String.format("Failed to assign field, because %s", e.getMessage()));
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * A group reuses a cached organization UUID when a cached group that has a global UUID
         * shares its DN or its global UUID. Cached groups without a global UUID never match.
         */
        private IAM2LdapGroup transformLdapEntryToOrganizationNode(Object ldapEntry) {
            IAM2LdapGroup node = new IAM2LdapGroup();
            Map map = (Map) ldapEntry;
            String dn = (String) map.get("dn");

            List<NameAwareAttribute> attributes = (List<NameAwareAttribute>) map.get("attributes");

            parseLdapAttributeValueToGroupParam(node, attributes);

            node.setDn(dn);
            node.setGroupUuid(Platform.getUuid());

            Optional<IAM2LdapGroup> existNodeOpt = existGroup.stream().filter(existNode -> existNode.getObjectGUID() != null &&
                    (existNode.getDn().equals(node.getDn()) || existNode.getObjectGUID().equals(node.getObjectGUID()))).findAny();
            if (existNodeOpt.isPresent()) {
                node.setGroupUuid(existNodeOpt.get().getGroupUuid());
                node.setExistsNode(true);
            }

            return node;
        }
    }


    /**
     * Starts one periodic task per server. Its interval, in seconds, comes from the per-server
     * resource config.
     */
    private Future startAutoSyncTaskForServer(String ldapServerUuid) {
        // The returned future is the handle that is cancelled when the task is replaced or the
        // server is deleted.
        return thdf.submitPeriodicTask(new LdapLoginManagerImpl$24(this, ldapServerUuid));
    }


    /**
     * Synchronized so that the cancel and replace of a server's task is not interleaved with
     * another call. cancel(true) also interrupts a sync that is running at that moment.
     */
    private synchronized void updateAutoSyncTask(String ldapServerUuid) {
        Future t = autoSyncTaskMap.get(ldapServerUuid);
        if (t != null) {
            t.cancel(true);
        }

        autoSyncTaskMap.put(ldapServerUuid, startAutoSyncTaskForServer(ldapServerUuid));
    }

    /**
     * Restarts all tasks. Every known future is cancelled, then one task is started for each
     * server in this scope, replacing the map entries by server UUID.
     */
    private void startAutoSyncTask() {
        if (!autoSyncTaskMap.isEmpty()) {
            autoSyncTaskMap.values().forEach(t -> t.cancel(true));
        }

        List<String> ldapServerUuids = Q.New(LdapServerVO.class)
                .select(LdapServerVO_.uuid)
                .eq(LdapServerVO_.scope, scope.toString())
                .listValues();

        for (String ldapServerUuid : ldapServerUuids) {
            autoSyncTaskMap.put(ldapServerUuid, startAutoSyncTaskForServer(ldapServerUuid));
        }
    }

    /**
     * Rebuilds the OU-sync nodes from the current server's binding rows. The root binding becomes
     * level 0. Other rows get their level and OU path from the stored DN through the same OU-RDN
     * walk used for live entries, so path comparisons line up.
     */
    private List<LdapOrganizationTree.LdapOrganizationNode> loadOrganizationCache() {
        LdapServerVO ldapServerVO = ldapUtil.getLdapServer();
        List<LdapResourceRefVO> organizationRefs = Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.resourceType, IAM2OrganizationVO.class.getSimpleName())
                .eq(LdapResourceRefVO_.ldapServerUuid, ldapServerVO.getUuid())
                .list();

        List<LdapOrganizationTree.LdapOrganizationNode> existNodeList = new ArrayList<>();

        for (LdapResourceRefVO ref : organizationRefs) {
            if (ref.getLdapUid().equals(ROOT_ORG_NAME_STRING)) {
                LdapOrganizationTree.LdapOrganizationNode node = new LdapOrganizationTree.LdapOrganizationNode();
                node.setExistNode(true);
                node.setOrganizationUuid(ref.getResourceUuid());
                node.setLevel(0);
                node.setObjectUid(ref.getLdapGlobalUuid());
                node.setOrgDn(ref.getLdapUid());
                node.setDn(ref.getLdapUid());
                node.setName(ROOT_ORG_NAME_STRING);
                existNodeList.add(node);
            } else {

                LdapName ln = null;
                try {
                    ln = new LdapName(ref.getLdapUid());
                } catch (InvalidNameException e) {
                    logger.warn(String.format("invalid ldap name %s", ref.getLdapUid()));
                    continue;
                }
                ln.getRdns().get(0).getValue();

                int nodeLevelCount = 0;
                StringBuilder sb = new StringBuilder();
                for (Rdn rdn : ln.getRdns()) {
                    if (!rdn.getType().equalsIgnoreCase("OU")) {
                        continue;
                    }

                    sb.append(rdn.toString());
                    sb.append(",");
                    nodeLevelCount++;
                }

                LdapOrganizationTree.LdapOrganizationNode node = new LdapOrganizationTree.LdapOrganizationNode();
                node.setExistNode(true);
                node.setOrganizationUuid(ref.getResourceUuid());
                node.setLevel(nodeLevelCount);
                node.setObjectUid(ref.getLdapGlobalUuid());
                node.setOrgDn(sb.toString());
                node.setDn(ref.getLdapUid());
                existNodeList.add(node);
            }
        }

        return existNodeList;
    }

    /**
     * Group-sync counterpart of loadOrganizationCache. Root rows become the root group, and the
     * other rows become existing groups with DN, organization UUID and global UUID; names and
     * members are not loaded.
     */
    private List<IAM2LdapGroup> loadGroupCache() {
        LdapServerVO ldapServerVO = ldapUtil.getLdapServer();
        List<LdapResourceRefVO> organizationRefs = Q.New(LdapResourceRefVO.class)
                .eq(LdapResourceRefVO_.resourceType, IAM2OrganizationVO.class.getSimpleName())
                .eq(LdapResourceRefVO_.ldapServerUuid, ldapServerVO.getUuid())
                .list();

        List<IAM2LdapGroup> groups = new ArrayList<>();

        for (LdapResourceRefVO ref : organizationRefs) {
            if (ref.getLdapUid().equals(ROOT_ORG_NAME_STRING)) {
                IAM2LdapGroup group = new IAM2LdapGroup();
                group.setExistsNode(true);
                group.setDn(ROOT_ORG_NAME_STRING);
                group.setGroupUuid(ref.getResourceUuid());
                group.setObjectGUID(ref.getLdapGlobalUuid());
                group.setName(ROOT_ORG_NAME_STRING);
                group.setRoot(true);
                groups.add(group);
            } else {

                LdapName ln = null;
                try {
                    ln = new LdapName(ref.getLdapUid());
                } catch (InvalidNameException e) {
                    logger.warn(String.format("invalid ldap name %s", ref.getLdapUid()));
                    continue;
                }

                IAM2LdapGroup group = new IAM2LdapGroup();
                group.setExistsNode(true);
                group.setDn(ln.toString());
                group.setGroupUuid(ref.getResourceUuid());
                group.setObjectGUID(ref.getLdapGlobalUuid());
                groups.add(group);
            }
        }

        return groups;
    }

    /**
     * Installs validators for both sync configuration tags. Each rule needs name, attribute, type
     * and optional, and SYSTEM rule names must be declared fields of the creation message that the
     * sync fills. A required rule is also tested against the directory: any entry in the synced
     * set that lacks the attribute rejects the tag.
     */
    private void installSyncRuleValidator() {
        IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION.installValidator(((resourceUuid, resourceType, systemTag) -> {
            Map token = TagUtils.parse(IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION.getTagFormat(), systemTag);
            String configuration = (String) token.get(IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN);

            IAM2VirtualIDLdapSyncConfig config = null;
            try {
                config = JSONObjectUtil.toObject(configuration, IAM2VirtualIDLdapSyncConfig.class);
            } catch (JsonSyntaxException e) {
                throw new ApiMessageInterceptionException(argerr("invalid json format"));
            }

            // Only fields declared on CreateIAM2VirtualIDFromLdapUidMsg itself are accepted,
            // matching getDeclaredField in SyncVirtualID.
            List<String> fieldNames = Arrays.stream(CreateIAM2VirtualIDFromLdapUidMsg.class.getDeclaredFields()).
                    map(Field::getName).collect(Collectors.toList());

            config.getRules().forEach(rule -> {
                if (rule.getName() == null) {
                    throw new ApiMessageInterceptionException(argerr("name is mandatory field %"));
                }

                if (rule.getAttribute() == null) {
                    throw new ApiMessageInterceptionException(argerr("attribute is mandatory field %"));
                }

                if (rule.getType() == null) {
                    throw new ApiMessageInterceptionException(argerr("type is mandatory field %"));
                }

                if (rule.getOptional() == null) {
                    throw new ApiMessageInterceptionException(argerr("optional is mandatory field %"));
                }

                if (rule.getType().equals(SyncRuleAttributeType.SYSTEM) && !fieldNames.contains(rule.getName())) {
                    throw new ApiMessageInterceptionException(argerr("name should use values in %s", fieldNames));
                }

                // if it's optional, then skip validation check
                if (!rule.getOptional()) {
                    // Builds an AND filter for a required rule. Example for attribute "mail":
                    // (&(!(mail=*))(<user sync filter>)), plus the negated clean-binding filter
                    // and the allow-list filter when they are set. Entries matching it are the
                    // synced users that lack mail.
                    AndFilter conditionFilter = new AndFilter();
                    conditionFilter.and(new NotPresentFilter(rule.getAttribute()));
                    String filter = IAM2LdapGlobalConfig.LDAP_USER_SYNC_FILTER.value(String.class);
                    // search which node lacks corresponding attribute
                    conditionFilter.and(new HardcodedFilter(filter));

                    String cleanBindingFilter = LdapSystemTags.LDAP_CLEAN_BINDING_FILTER.getTokenByResourceUuid(resourceUuid,
                            LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN);
                    if (StringUtils.isNotEmpty(cleanBindingFilter)) {
                        conditionFilter.and(new NotFilter(new HardcodedFilter(cleanBindingFilter)));
                    }

                    String whiteListFilter = LdapSystemTags.LDAP_ALLOW_LIST_FILTER.getTokenByResourceUuid(resourceUuid,
                            LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN);
                    if (StringUtils.isNotEmpty(whiteListFilter)) {
                        conditionFilter.and(new HardcodedFilter(whiteListFilter));
                    }

                    logger.debug("user filter is" + conditionFilter.toString());

                    // Requests the mandatory return attributes plus the tested one; the set keeps
                    // a name from being asked for twice.
                    Set<String> returnAttributeSet = new HashSet<>(Arrays.asList(LdapConstant.QUERY_LDAP_ENTRY_MUST_RETURN_ATTRIBUTES));
                    returnAttributeSet.add(rule.getAttribute());

                    // At most five offending entries are fetched, and their DNs, joined with " |
                    // ", go into the error message.
                    List<Object> result = ldapUtil.searchLdapEntry(conditionFilter.toString(), 5,
                            returnAttributeSet.toArray(new String[0]), null, false);
                    if (!result.isEmpty()) {
                        String dnValuesConcatenated = result.stream().map(map -> ((HashMap) map).get("dn"))
                                .map(s -> (String) s).collect(Collectors.joining(" | "));

                        throw new ApiMessageInterceptionException(argerr(
                                "Invalid attribute. Attribute[%s] is required, but found there are some record [%s] not matched",
                                rule.getAttribute(), dnValuesConcatenated));
                    }
                }
            });
        }));

        // Runs the same checks for the organization tag, plus a mandatory strategy. The strategy
        // chooses whether the organization filter or the group filter is used for the directory
        // test.
        IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION.installValidator(((resourceUuid, resourceType, systemTag) -> {
            Map token = TagUtils.parse(IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION.getTagFormat(), systemTag);
            String configuration = (String) token.get(IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN);

            IAM2OrganizationLdapSyncConfig config = null;
            try {
                config = JSONObjectUtil.toObject(configuration, IAM2OrganizationLdapSyncConfig.class);
            } catch (JsonSyntaxException e) {
                throw new ApiMessageInterceptionException(argerr("invalid json format"));
            }

            if (config.getStrategy() == null) {
                throw new ApiMessageInterceptionException(argerr("strategy is mandatory field %"));
            }

            OrganizationSyncStrategy strategy = config.getStrategy();

            List<String> fieldNames = Arrays.stream(CreateIAM2OrganizationMsg.class.getDeclaredFields()).
                    map(Field::getName).collect(Collectors.toList());

            config.getRules().forEach(rule -> {
                if (rule.getName() == null) {
                    throw new ApiMessageInterceptionException(argerr("name is mandatory field %"));
                }

                if (rule.getAttribute() == null) {
                    throw new ApiMessageInterceptionException(argerr("attribute is mandatory field %"));
                }

                if (rule.getType() == null) {
                    throw new ApiMessageInterceptionException(argerr("type is mandatory field %"));
                }

                if (rule.getOptional() == null) {
                    throw new ApiMessageInterceptionException(argerr("optional is mandatory field %"));
                }

                if (rule.getType().equals(SyncRuleAttributeType.SYSTEM) && !fieldNames.contains(rule.getName())) {
                    throw new ApiMessageInterceptionException(argerr("name should use values in %s", fieldNames));
                }

                // if it's optional, then skip validation check
                if (!rule.getOptional()) {
                    String filter = null;
                    if (strategy.equals(OrganizationSyncStrategy.Organization)) {
                        filter = IAM2LdapGlobalConfig.LDAP_ORGANIZATION_SYNC_FILTER.value();
                    } else {
                        filter = IAM2LdapGlobalConfig.LDAP_GROUP_SYNC_FILTER.value();
                    }

                    AndFilter conditionFilter = new AndFilter();
                    conditionFilter.and(new NotPresentFilter(rule.getAttribute()));
                    // search which node lacks corresponding attribute
                    conditionFilter.and(new HardcodedFilter(filter));

                    String cleanBindingFilter = LdapSystemTags.LDAP_CLEAN_BINDING_FILTER.getTokenByResourceUuid(resourceUuid,
                            LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN);
                    if (StringUtils.isNotEmpty(cleanBindingFilter)) {
                        conditionFilter.and(new NotFilter(new HardcodedFilter(cleanBindingFilter)));
                    }

                    String allowListFilter = LdapSystemTags.LDAP_ALLOW_LIST_FILTER.getTokenByResourceUuid(resourceUuid,
                            LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN);
                    if (StringUtils.isNotEmpty(allowListFilter)) {
                        conditionFilter.and(new HardcodedFilter(allowListFilter));
                    }

                    logger.debug("org filter is" + conditionFilter.toString());

                    Set<String> returnAttributeSet = new HashSet<>(Arrays.asList(LdapConstant.QUERY_LDAP_ENTRY_MUST_RETURN_ATTRIBUTES));
                    returnAttributeSet.add(rule.getAttribute());

                    // A single hit is enough to reject, so only one entry is fetched and no DN is
                    // reported.
                    List<Object> result = ldapUtil.searchLdapEntry(conditionFilter.toString(), 1,
                            returnAttributeSet.toArray(new String[0]), null, false);
                    if (!result.isEmpty()) {
                        throw new ApiMessageInterceptionException(argerr(
                                "Invalid attribute. Attribute[%s] is required, but found there are some record not matched",
                                rule.getAttribute()));
                    }
                }
            });
        }));
    }

    /**
     * Scans every virtual-ID and organization binding on every server against the directory
     * configuration read once below. A binding is removed when its DN no longer exists, when the
     * DN matches its server's clean-binding filter, or when it fails the allow-list filter. The
     * returned list holds the collected virtual-ID UUIDs, then the organization UUIDs.
     */
    final List<String> doCleanInvalidLdapIAM2VirtualIDBindings() {
        List<LdapResourceRefVO> refList = Q.New(LdapResourceRefVO.class)
                .in(LdapResourceRefVO_.resourceType, Arrays.asList(
                        IAM2VirtualIDVO.class.getSimpleName(),
                        IAM2OrganizationVO.class.getSimpleName())
                ).list();
        List<String> iam2VirtualIDResourceIDList = new ArrayList<>();
        List<String> iam2OrganizationResourceIDList = new ArrayList<>();
        List<String> ldapResourceRefUuidList = new ArrayList<>();

        // One directory configuration is read for the whole scan.
        LdapTemplateContextSource ldapTemplateContextSource = ldapUtil.readLdapServerConfiguration();

        for (LdapResourceRefVO ldapResourceRefVO : refList) {
            String ldapDn = ldapResourceRefVO.getLdapUid();

            boolean skipDnCheck = ldapResourceRefVO.getResourceType().equals(IAM2OrganizationVO.class.getSimpleName())
                    && Q.New(IAM2OrganizationVO.class)
                    .eq(IAM2OrganizationVO_.uuid, ldapResourceRefVO.getResourceUuid())
                    .isNull(IAM2OrganizationVO_.parentUuid).isExists();
            if (skipDnCheck) {
                // dn of company used to manage company info, or root organization
                // skip it
                continue;
            }

            // step 1, check dn is valid
            if (!ldapUtil.validateDnExist(ldapTemplateContextSource, ldapDn)) {
                // A missing DN sends the resource to the virtual-ID list or the organization list
                // according to the binding type. Either way, the binding row is queued for
                // removal.
                if (ldapResourceRefVO.getResourceType().equals(IAM2VirtualIDVO.class.getSimpleName())) {
                    iam2VirtualIDResourceIDList.add(ldapResourceRefVO.getResourceUuid());
                } else {
                    logger.debug("orgniaztion exists");
                    iam2OrganizationResourceIDList.add(ldapResourceRefVO.getResourceUuid());
                }
                ldapResourceRefUuidList.add(ldapResourceRefVO.getUuid());
                continue;
            }

            // Filters come from the tags of the binding's own server, while the DN checks use the
            // configuration read above.
            String filter  = LdapSystemTags.LDAP_CLEAN_BINDING_FILTER.getTokenByResourceUuid(ldapResourceRefVO.getLdapServerUuid(),
                    LdapSystemTags.LDAP_CLEAN_BINDING_FILTER_TOKEN);
            String allowListFilter = LdapSystemTags.LDAP_ALLOW_LIST_FILTER.getTokenByResourceUuid(ldapResourceRefVO.getLdapServerUuid(),
                    LdapSystemTags.LDAP_ALLOW_LIST_FILTER_TOKEN);
            if (StringUtils.isEmpty(filter) && StringUtils.isEmpty(allowListFilter)) {
                // skip the filter checks if no filter is set
                continue;
            }

            // step 2 check dn & different filter validation
            if (StringUtils.isNotEmpty(filter)) {
                HardcodedFilter hardcodedFilter = new HardcodedFilter(filter);
                if (ldapUtil.validateDnExist(ldapTemplateContextSource, ldapDn,
                        hardcodedFilter)) {
                    // mark clean invalid binding when it match a filter. clean-invalid-binding-filter
                    iam2VirtualIDResourceIDList.add(ldapResourceRefVO.getResourceUuid());
                    ldapResourceRefUuidList.add(ldapResourceRefVO.getUuid());
                }
            }

            if (StringUtils.isNotEmpty(allowListFilter)) {
                HardcodedFilter hardcodedAllowListFilter = new HardcodedFilter(allowListFilter);
                if (!ldapUtil.validateDnExist(ldapTemplateContextSource, ldapDn,
                        hardcodedAllowListFilter)) {
                    // mark clean invalid binding when it does not match the allow-list-filter
                    iam2VirtualIDResourceIDList.add(ldapResourceRefVO.getResourceUuid());
                    ldapResourceRefUuidList.add(ldapResourceRefVO.getUuid());
                }
            }
        }

        // Nothing is written when no binding was marked. Otherwise the rows are removed before any
        // resource state changes.
        if (!ldapResourceRefUuidList.isEmpty()) {
            dbf.removeByPrimaryKeys(ldapResourceRefUuidList, LdapResourceRefVO.class);

            if (!iam2VirtualIDResourceIDList.isEmpty()) {
                SQL.New(IAM2VirtualIDVO.class)
                        .in(IAM2VirtualIDVO_.uuid, iam2VirtualIDResourceIDList)
                        .set(IAM2VirtualIDVO_.state, State.Staled).update();

                // The state-change event lists every marked virtual ID, with Enabled as the from
                // state and Staled as the to state.
                IAM2CanonicalEvents.IAM2VirtualIDStateChangedData d = new IAM2CanonicalEvents.IAM2VirtualIDStateChangedData();
                d.setVirtualIDUuids(iam2VirtualIDResourceIDList);
                d.setFrom(State.Enabled);
                d.setTo(State.Staled);
                evtf.fire("/iam2/virtualIDs/state/changed", d);
            }

            if (!iam2OrganizationResourceIDList.isEmpty()) {
                SQL.New(IAM2OrganizationVO.class)
                        .in(IAM2OrganizationVO_.uuid, iam2OrganizationResourceIDList)
                        .set(IAM2OrganizationVO_.state, State.Staled).update();
            }
        }

        List<String> result = new ArrayList<>();
        result.addAll(iam2VirtualIDResourceIDList);
        result.addAll(iam2OrganizationResourceIDList);
        return result;
    }

    /**
     * Runs under a fixed sync signature, so clean-ups are serialised. With no binding rows at all,
     * the event is published without inventories and the directory is never contacted.
     */
    @SyncThread(signature = "clean-invalid-ldap-iam2-binding")
    @LogSafe
    // clean the ldap resource refs of those resources which has been deleted in LDAP/AD server
    void handle(APICleanInvalidLdapIAM2BindingMsg msg) {
        APICleanInvalidLdapIAM2BindingEvent evt = new APICleanInvalidLdapIAM2BindingEvent(msg.getId());
        if (!Q.New(LdapResourceRefVO.class).isExists()) {
            bus.publish(evt);
            return ;
        }

        List<String> iam2VirtualIDList = doCleanInvalidLdapIAM2VirtualIDBindings();
        if (!iam2VirtualIDList.isEmpty()) {
            // Organization UUIDs in the returned list match no virtual-ID row, so only virtual IDs
            // appear in the event.
            evt.setInventories(IAM2VirtualIDInventory.valueOf(Q.New(IAM2VirtualIDVO.class).in(IAM2VirtualIDVO_.uuid, iam2VirtualIDList).list()));
        }
        bus.publish(evt);
    }

    /**
     * Rejects servers outside this scope by throwing. A valid request becomes a long job whose
     * data is this message as JSON, and the event carries either the job inventory or the submit
     * error.
     */
    @LogSafe
    void handle(APISyncLdapServerMsg msg) {
        APISyncLdapServerEvent evt = new APISyncLdapServerEvent(msg.getId());
        if (!Q.New(LdapServerVO.class)
                .eq(LdapServerVO_.uuid, msg.getUuid())
                .eq(LdapServerVO_.scope, scope.toString())
                .isExists()) {
            throw new OperationFailureException(operr("Can not sync LDAP/AD server whose scope is not %s", scope.toString()));
        }
        SubmitLongJobMsg smsg = new SubmitLongJobMsg();
        smsg.setName("sync LDAP/AD server");
        smsg.setJobName(APISyncLdapServerMsg.class.getSimpleName());
        smsg.setJobData(JSONObjectUtil.toJsonString(msg));
        smsg.setAccountUuid(msg.getSession().getAccountUuid());
        bus.makeLocalServiceId(smsg, "longjob");
        bus.send(smsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    evt.setError(reply.getError());
                } else {
                    evt.setInventory(((SubmitLongJobReply) reply).getInventory());
                }

                bus.publish(evt);
            }
        });
    }

    /**
     * Lists the attribute names present on the first entry that the filter matches. An attribute
     * missing from that entry is not listed even if other entries have it, and no match gives an
     * empty list. ldapServerUuid appears only in the trace log.
     */
    private List<String> getLdapAttributes(String ldapServerUuid, String hardCodeFilter) {
        AndFilter userFilter = new AndFilter();
        userFilter.and(new HardcodedFilter(hardCodeFilter));

        List<Object> result = ldapUtil.searchLdapEntry(userFilter.toString(), 1, null, null, true);
        List<String> attributes = new ArrayList<>();
        if (result.isEmpty()) {
            return attributes;
        }

        Map map = (Map) result.get(0);
        List<NameAwareAttribute> attributesFromLdap = (List<NameAwareAttribute>) map.get("attributes");

        if (logger.isTraceEnabled()) {
            logger.debug(String.format("Attributes of LDAP/AD server[uuid:%s] are %s",
                    ldapServerUuid, JSONObjectUtil.toJsonString(attributesFromLdap)));
        }

        for (NameAwareAttribute nameAwareAttribute : attributesFromLdap) {
            String id = nameAwareAttribute.getID();
            attributes.add(id);
        }

        return attributes;

    }

    /**
     * Returns two single-key maps: "user", sampled with the user sync filter, and "org", sampled
     * with the organization sync filter, each taken from one entry.
     */
    @LogSafe
    void handle(APIGetLdapServerAvailableAttributesMsg msg) {
        APIGetLdapServerAvailableAttributesReply reply = new APIGetLdapServerAvailableAttributesReply();
        reply.setInventories(new ArrayList<>());

        HashMap<String, List<String>> result = new HashMap<>();
        List<String> userAttributes = getLdapAttributes(msg.getUuid(), IAM2LdapGlobalConfig.LDAP_USER_SYNC_FILTER.value());
        result.put("user", userAttributes);
        reply.getInventories().add(result);

        result = new HashMap<>();
        List<String> orgAttribtues = getLdapAttributes(msg.getUuid(), IAM2LdapGlobalConfig.LDAP_ORGANIZATION_SYNC_FILTER.value());
        result.put("org", orgAttribtues);
        reply.getInventories().add(result);


        bus.reply(msg, reply);
    }

    /**
     * Refuses a DN the directory no longer has, then runs two flows: create the virtual ID through
     * the local iam2 service, then bind it to the DN through the per-DN serialised binding path.
     * The completion receives the binding inventory. Neither flow rolls back, so a failed binding
     * leaves the new virtual ID in place without a binding.
     */
    @AsyncSafe
    void doCreateIAM2VirtualIDFromLdapUid(CreateIAM2VirtualIDFromLdapUidMsg msg, ReturnValueCompletion<LdapResourceRefInventory> completion) {
        String uid = msg.getLdapUid();

        LdapTemplateContextSource ldapTemplateContextSource = ldapUtil.readLdapServerConfiguration();
        if (!ldapUtil.validateDnExist(ldapTemplateContextSource, uid)) {
            completion.fail(argerr("Failed to validate uid[%s], maybe it has been deleted", uid));
            return ;
        }

        FlowChain chain = new SimpleFlowChain();
        chain.setName(String.format("create-virtual-id-and-ldap-binding-for-%s", uid));
        chain.then(new NoRollbackFlow() {
            String __name__ = "create-iam2-virtual-id";

            @Override
            public void run(FlowTrigger flowTrigger, Map data) {
                CreateIAM2VirtualIDMsg createVirtualIDMsg = new CreateIAM2VirtualIDMsg();
                createVirtualIDMsg.setResourceUuid(msg.getResourceUuid());

                // createAsCompany defaults to true when the request leaves it null.
                if (msg.getCreateAsCompany() == null) {
                    createVirtualIDMsg.setCreateAsCompany(true);
                } else {
                    createVirtualIDMsg.setCreateAsCompany(msg.getCreateAsCompany());
                }

                // A name that is already taken gets a random UUID suffix, so "alice" becomes
                // "alice-<uuid>". Unlike the update path, every existing virtual ID counts here,
                // because this one does not exist yet.
                if (msg.getName() != null) {
                    createVirtualIDMsg.setName(msg.getName());
                    // duplicate names occur
                    if (Q.New(IAM2VirtualIDVO.class)
                            .eq(IAM2VirtualIDVO_.name, msg.getName())
                            .isExists()) {
                        createVirtualIDMsg.setName(msg.getName() + String.format("-%s", Platform.getUuid()));
                    }
                } else {
                    // Without a requested name, the username derived from the DN is used. When
                    // none can be derived, the name stays unset.
                    String username = ldapUtil.getUsernameFromLdapUid(uid);
                    if (username != null) {
                        // duplicate names occur
                        if (Q.New(IAM2VirtualIDVO.class)
                                .eq(IAM2VirtualIDVO_.name, username)
                                .isExists()) {
                            username = username + String.format("-%s", Platform.getUuid());
                        }

                        createVirtualIDMsg.setName(username);
                    }
                }

                createVirtualIDMsg.setDescription(msg.getDescription());
                createVirtualIDMsg.setAttributes(msg.getAttributes());

                bus.makeLocalServiceId(createVirtualIDMsg, "iam2");
                bus.send(createVirtualIDMsg, new CloudBusCallBack(flowTrigger) {
                    @Override
                    public void run(MessageReply reply) {
                        if (reply.isSuccess()) {
                            CreateIAM2VirtualIDReply r = reply.castReply();
                            data.put("virtualID", r.getInventory());
                            flowTrigger.next();
                        } else {
                            flowTrigger.fail(reply.getError());
                        }
                    }
                });
            }
        }).then(new NoRollbackFlow() {
            String __name__ = "create-ldap-virtual-id-binding";

            @Override
            public void run(FlowTrigger flowTrigger, Map data) {
                IAM2VirtualIDInventory vid = (IAM2VirtualIDInventory) data.get("virtualID");
                // Passes null as the binding row UUID, so doCreateIAM2VirtualIDLdapBinding
                // generates one.
                createIAM2VirtualIDLdapBinding(vid.getUuid(), uid, null, msg.getLdapGlobalUuid(),
                        new ReturnValueCompletion<LdapResourceRefInventory>(flowTrigger) {
                            @Override
                            public void success(LdapResourceRefInventory inv) {
                                data.put("ldapResourceRef", inv);
                                flowTrigger.next();
                            }

                            @Override
                            public void fail(ErrorCode errorCode) {
                                flowTrigger.fail(errorCode);
                            }
                        });
            }
        }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.success((LdapResourceRefInventory) data.get("ldapResourceRef"));
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();
    }

    /**
     * Forwards only the DN, in a local create message routed by the current server's UUID. Name,
     * description and attributes are therefore derived or left empty by the create path.
     */
    @LogSafe
    void handle(APICreateIAM2VirtualIDFromLdapUidMsg msg) {
        APICreateIAM2VirtualIDFromLdapUidEvent evt = new APICreateIAM2VirtualIDFromLdapUidEvent(msg.getId());
        CreateIAM2VirtualIDFromLdapUidMsg cmsg = new CreateIAM2VirtualIDFromLdapUidMsg();
        cmsg.setLdapUid(msg.getLdapUid());
        bus.makeTargetServiceIdByResourceUuid(cmsg, "ldap.login", ldapUtil.getLdapServer().getUuid());
        bus.send(cmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    CreateIAM2VirtualIDFromLdapUidReply r = reply.castReply();
                    evt.setInventory(r.getInventory());
                } else {
                    evt.setError(reply.getError());
                }
                bus.publish(evt);
            }
        });
    }

    /**
     * Searches with the caller's filter and limit, and drops entries whose DN is bound to any
     * resource on any server. The comparison is exact string equality against the stored ldapUid.
     */
    @LogSafe
    void handle(APIGetCandidateLdapEntryForIAM2BindingMsg msg) {
        APIGetLdapEntryReply reply = new APIGetLdapEntryReply();
        AndFilter andFilter = new AndFilter();
        andFilter.and(new HardcodedFilter(msg.getLdapFilter()));

        List<String> boundLdapEntryList = Q.New(LdapResourceRefVO.class)
                .select(LdapResourceRefVO_.ldapUid)
                .listValues();

        List<Object> result = ldapUtil.searchLdapEntry(andFilter.toString(), msg.getLimit(), new PreSearchResultHandler() {
            @Override
            public boolean preHandle(String dn) {
                // if ldap object has been bound to a ZStack IAM2 resource. skip it.
                if (boundLdapEntryList.contains(dn)) {
                    return false;
                }
                return true;
            }
        });
        reply.setInventories(result);
        bus.reply(msg, reply);
    }

    /**
     * Deletes by the binding row's own UUID, and publishes success whether or not a row matched.
     */
    @LogSafe
    void handle(APIDeleteIAM2VirtualIDLdapBindingMsg msg) {
        APIDeleteIAM2VirtualIDLdapBindingEvent evt = new APIDeleteIAM2VirtualIDLdapBindingEvent(msg.getId());
        SQL.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.uuid, msg.getUuid())
                .delete();
        bus.publish(evt);
    }

    @AsyncSafe
    void doCreateIAM2VirtualIDLdapBinding(String virtualIDUuid, String ldapUid, String resourceUuid, String globalUuid, ReturnValueCompletion<LdapResourceRefInventory> completion) {
        // An existing binding of the DN to the same virtual ID is returned unchanged, so repeating
        // the call does not add a second row; a binding to another resource is refused.
        LdapResourceRefVO refVO = Q.New(LdapResourceRefVO.class)
                .eq(LdapResourceRefVO_.ldapUid, ldapUid)
                .find();

        if (refVO != null) {
            if (refVO.getResourceUuid().equals(virtualIDUuid)) {
                completion.success(refVO.toInventory());
                return;
            } else {
                completion.fail(err(LdapErrors.BIND_SAME_LDAP_UID_TO_MULTI_ACCOUNT,
                        "The ldap uid has been bound to an account. "));
                return;
            }
        }

        // Only a DN that still exists in the directory is bound.
        LdapResourceRefVO vo = new LdapResourceRefVO();
        LdapTemplateContextSource ldapTemplateContextSource = ldapUtil.readLdapServerConfiguration();
        if (!ldapUtil.validateDnExist(ldapTemplateContextSource, ldapUid)) {
            completion.fail(argerr("Failed to validate dn [%s], maybe it has been deleted", ldapUid));
            return;
        }

        vo.setLdapServerUuid(ldapUtil.getLdapServer().getUuid());

        // resourceUuid, when given, becomes the binding row's own UUID; the virtual ID is set
        // separately below.
        if (resourceUuid != null) {
            vo.setUuid(resourceUuid);
        } else {
            vo.setUuid(Platform.getUuid());
        }

        vo.setResourceType(IAM2VirtualIDVO.class.getSimpleName());
        vo.setLdapGlobalUuid(globalUuid);
        vo.setLdapUid(ldapUid);
        vo.setResourceUuid(virtualIDUuid);
        completion.success(dbf.persistAndRefresh(vo).toInventory());
    }


    /**
     * Queued per DN through the sync signature, so two bindings of the same DN run one after the
     * other and the lookup-then-insert in doCreateIAM2VirtualIDLdapBinding sees the earlier row.
     * chain.next is called only after the caller's completion, so the queue advances once the
     * result has been delivered.
     */
    @AsyncSafe
    void createIAM2VirtualIDLdapBinding(String virtualIDUuid, String ldapUid, String resourceUuid, String globalUuid, ReturnValueCompletion<LdapResourceRefInventory> completion) {
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return ldapUid;
            }

            @Override
            public void run(SyncTaskChain chain) {
                doCreateIAM2VirtualIDLdapBinding(virtualIDUuid, ldapUid, resourceUuid, globalUuid, new ReturnValueCompletion<LdapResourceRefInventory>(chain) {
                    @Override
                    public void success(LdapResourceRefInventory returnValue) {
                        completion.success(returnValue);
                        chain.next();
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        completion.fail(errorCode);
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return "create-iam2-virtual-id-ldap-binding";
            }
        });
    }

    @LogSafe
    void handle(APICreateIAM2VirtualIDLdapBindingMsg msg) {
        APICreateIAM2VirtualIDLdapBindingEvent evt = new APICreateIAM2VirtualIDLdapBindingEvent(msg.getId());

        // Bindings made through this API record no global UUID.
        createIAM2VirtualIDLdapBinding(msg.getVirtualIDUuid(), msg.getLdapUid(), msg.getResourceUuid(), null, new ReturnValueCompletion<LdapResourceRefInventory>(msg) {
            @Override
            public void success(LdapResourceRefInventory returnValue) {
                evt.setInventory(returnValue);
                bus.publish(evt);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                evt.setError(errorCode);
                bus.publish(evt);
            }
        });
    }

    /**
     * Logins with the same username run one at a time, and each reply is sent before the queue
     * moves on to the next login.
     */
    @LogSafe
    void handle(APILoginIAM2VirtualIDWithLdapMsg msg) {
        APILoginIAM2VirtualIDWithLdapReply reply = new APILoginIAM2VirtualIDWithLdapReply();
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return msg.getUsername();
            }

            @Override
            public void run(SyncTaskChain chain) {
                doLoginIAM2VirtualIDWithLdap(msg.getUsername(), msg.getPassword(), new ReturnValueCompletion<SessionInventory>(msg) {
                    @Override
                    public void success(SessionInventory inv) {
                        reply.setInventory(inv);
                        bus.reply(msg, reply);
                        chain.next();
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        reply.setError(errorCode);
                        bus.reply(msg, reply);
                        chain.next();
                    }
                });
            }

            @Override
            public String getName() {
                return "login-iam2-virtual-id-with-ldap";
            }
        });
    }

    /**
     * Resolves directory credentials to a single virtual ID UUID, and a binding on the user's own
     * DN wins. Otherwise all bound DNs and the user's DN go to getUserDnGroups, and exactly one
     * virtual ID bound to the returned DNs must result.
     */
    @AsyncSafe
    void loginInWithoutCreateSession(String uid, String password, ReturnValueCompletion<String> completion) {
        if (!ldapUtil.isValid(uid, password)) {
            completion.fail(err(IdentityErrors.AUTHENTICATION_ERROR, "Login validation failed in LDAP"));
            return;
        }

        String ldapUid = ldapUtil.getFullUserDn(uid);

        LdapResourceRefVO vo = Q.New(LdapResourceRefVO.class)
                .eq(LdapResourceRefVO_.ldapUid, ldapUid)
                .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName())
                .find();

        if (vo != null) {
            completion.success(vo.getResourceUuid());
            return;
        }

        // Every bound DN, of any type and any server, is passed on. With no bindings at all, the
        // login fails early.
        List<String> ldapUids =  Q.New(LdapResourceRefVO.class).select(LdapResourceRefVO_.ldapUid).listValues();
        if (ldapUids.isEmpty()) {
            completion.fail(err(IdentityErrors.AUTHENTICATION_ERROR, "The ldapUid does not have a binding account"));
            return;
        }

        List<String> dnGroups  = ldapUtil.getUserDnGroups(ldapUids, ldapUid);
        if (dnGroups == null || dnGroups.isEmpty()) {
            completion.fail(err(IdentityErrors.AUTHENTICATION_ERROR, "The ldapUid has no DN information from server. Maybe it has been deleted on server side"));
            return;
        }

        List<String> virtualIDUuids = Q.New(LdapResourceRefVO.class)
                .select(LdapResourceRefVO_.resourceUuid)
                .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName())
                .in(LdapResourceRefVO_.ldapUid, dnGroups)
                .listValues();
        // Zero matches and several matches fail with the same authentication error. Example: the
        // returned DNs bound to two virtual IDs give size 2 and a failure.
        if (virtualIDUuids.size() != 1) {
            completion.fail(err(IdentityErrors.AUTHENTICATION_ERROR, "Multi ldap binding found for ldap uid %s", uid));
            return;
        }
        completion.success(virtualIDUuids.get(0));
    }

    /**
     * Creates the session for the resolved virtual ID under the fixed account UUID below.
     */
    @AsyncSafe
    void doLoginIAM2VirtualIDWithLdap(String uid, String password, ReturnValueCompletion<SessionInventory> completion) {
        loginInWithoutCreateSession(uid, password, new ReturnValueCompletion<String>(completion) {
            @Override
            public void success(String virtualIDUuid) {
                completion.success(Session.login("36c27e8ff05c4780bf6d2fa65700f22e", virtualIDUuid));
            }

            @Override
            public void fail(ErrorCode errorCode) {
                completion.fail(errorCode);
            }
        });
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("ldap.login");
    }

    @Override
    public boolean start() {
        installSyncRuleValidator();
        startAutoSyncTask();
        installGlobalConfigUpdater();
        setupCanonicalEvents();

        return true;
    }

    /**
     * When a virtual ID is deleted its binding rows are deleted too, matched by resource UUID
     * only.
     */
    private void setupCanonicalEvents() {
        evtf.on("/iam2/virtualID/delete", new EventCallback() {
            @Override
            protected void run(Map tokens, Object data) {
                String virtualID = ((IAM2CanonicalEvents.IAM2VirtualIDDeletedData) data).getVirtualID();
                SQL.New(LdapResourceRefVO.class)
                        .eq(LdapResourceRefVO_.resourceUuid, virtualID)
                        .delete();
            }
        });
    }

    /**
     * A change to the global interval restarts every server's task. A per-server change restarts
     * only that server's task.
     */
    private void installGlobalConfigUpdater() {
        IAM2LdapGlobalConfig.LDAP_AUTO_SYNC_INTERVAL.installUpdateExtension((oldConfig, newConfig) -> {
            startAutoSyncTask();
        });

        ResourceConfig autoSyncIntervalConfig = rcf.getResourceConfig(IAM2LdapGlobalConfig.LDAP_AUTO_SYNC_INTERVAL.getIdentity());

        autoSyncIntervalConfig.installUpdateExtension((config, resourceUuid, resourceType, oldValue, newValue) -> {
            updateAutoSyncTask(resourceUuid);
        });
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public void afterAddLdapServer(APIAddLdapServerMsg msg, String ldapServerUuid) {
        if (!Q.New(LdapServerVO.class)
                .eq(LdapServerVO_.uuid, ldapServerUuid)
                .eq(LdapServerVO_.scope, scope.toString())
                .isExists()) {
            return;
        }

        if (msg.getSystemTags() == null || msg.getSystemTags().isEmpty()) {
            return;
        }

        saveOrganizationSyncConfig(msg.getSystemTags(), ldapServerUuid);
        saveVirtualIDSyncConfig(msg.getSystemTags(), ldapServerUuid);
        autoSyncTaskMap.put(ldapServerUuid, startAutoSyncTaskForServer(ldapServerUuid));
    }

    /**
     * Unlike the refresh path, nothing is read from storage: only a value present in the request
     * is saved.
     */
    private void saveVirtualIDSyncConfig(List<String> systemTags, String ldapServerUuid) {
        PatternedSystemTag tag = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION;
        String token = IAM2LdapSystemTags.VIRTUAL_ID_SYNC_CONFIGURATION_TOKEN;

        String tagValue = SystemTagUtils.findTagValue(systemTags, tag, token);
        if (StringUtils.isEmpty(tagValue)) {
            return;
        }

        SystemTagCreator creator = tag.newSystemTagCreator(ldapServerUuid);
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(
                CollectionDSL.e(token, tagValue)
        ));
        creator.create();
    }

    /**
     * Organization counterpart of saveVirtualIDSyncConfig. An empty or absent value saves nothing.
     */
    private void saveOrganizationSyncConfig(List<String> systemTags, String ldapServerUuid) {
        PatternedSystemTag tag = IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION;
        String token = IAM2LdapSystemTags.ORGANIZATION_SYNC_CONFIGURATION_TOKEN;
        String tagValue = SystemTagUtils.findTagValue(systemTags, tag, token);

        if (StringUtils.isEmpty(tagValue)) {
            return;
        }

        SystemTagCreator creator = tag.newSystemTagCreator(ldapServerUuid);
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(
                CollectionDSL.e(token, tagValue)
        ));
        creator.create();
    }

    /**
     * The auto-sync is cancelled first, so no periodic sync recreates resources while they are
     * being deleted. The virtual IDs bound through this server are deleted, then its bound
     * organizations.
     */
    @Override
    @AsyncSafe
    public void beforeDeleteLdapServer(String ldapServerUuid, NoErrorCompletion completion) {
        if (!Q.New(LdapServerVO.class)
                .eq(LdapServerVO_.uuid, ldapServerUuid)
                .eq(LdapServerVO_.scope, scope.toString())
                .isExists()) {
            completion.done();
            return;
        }

        Future autoSyncTask = autoSyncTaskMap.get(ldapServerUuid);
        if (autoSyncTask != null) {
            autoSyncTask.cancel(true);
        }
        autoSyncTaskMap.remove(ldapServerUuid);

        FlowChain chain = new SimpleFlowChain();
        chain.setName("delete-ldap-synced-resource");
        chain.then(new NoRollbackFlow() {
            private String __name__ = "delete-iam2-virtual-id";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                List<String> vids = Q.New(LdapResourceRefVO.class)
                        .select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName())
                        .eq(LdapResourceRefVO_.ldapServerUuid, ldapServerUuid)
                        .listValues();

                // With no bound virtual IDs, the flow moves on without calling iam2.
                if (vids.isEmpty()) {
                    trigger.next();
                    return;
                }

                DeleteIAM2VirtualIDMsg cmsg = new DeleteIAM2VirtualIDMsg();
                cmsg.setVirtualIDUuids(vids);
                bus.makeLocalServiceId(cmsg, "iam2");
                // The deletion is a synchronous call, so the flow continues only after iam2 has
                // replied.
                MessageReply reply = bus.call(cmsg);

                if (!reply.isSuccess()) {
                    trigger.fail(reply.getError());
                } else {
                    trigger.next();
                }
            }
        }).then(new NoRollbackFlow() {
            private String __name__ = "delete-iam2-organization";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                // Organizations are read from binding rows after the virtual IDs have been
                // deleted, using this server's rows only.
                List<String> orgs = Q.New(LdapResourceRefVO.class)
                        .select(LdapResourceRefVO_.resourceUuid)
                        .eq(LdapResourceRefVO_.resourceType, IAM2OrganizationVO.class.getSimpleName())
                        .eq(LdapResourceRefVO_.ldapServerUuid, ldapServerUuid)
                        .listValues();

                if (orgs.isEmpty()) {
                    trigger.next();
                } else {
                    IAM2Organization.valueOfStrings(orgs).deleteWithUnrecoverableTime(true, -1, new Completion(trigger) {
                        @Override
                        public void success() {
                            trigger.next();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            trigger.fail(errorCode);
                        }
                    });
                }
            }
        }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.done();
            }
        }).error(new FlowErrorHandler(completion) {
            // A failed flow still ends with done. An error here does not stop the server deletion
            // and is not reported to the caller.
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.done();
            }
        }).start();
    }
}
