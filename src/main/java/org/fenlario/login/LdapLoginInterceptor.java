/*
 * Screens three LDAP-related API messages before they are handled and throws
 * ApiMessageInterceptionException when a check fails. For each of these types, intercept first
 * runs checkLdapServer, so a missing LDAP/AD server is reported before any type-specific check,
 * and then calls the matching validate overload. Two overloads query LdapResourceRefVO about uid
 * bindings, and the third asks the injected LdapApiInterceptor to test the stored server's
 * connection. Any other message passes through, and the same message object is returned.
 */
package org.fenlario.login;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.ldap.LdapApiInterceptor;
import org.fenlario.ldap.LdapErrors;
import org.fenlario.ldap.LdapServerInventory;
import org.fenlario.ldap.LdapServerVO;
import org.fenlario.ldap.LdapServerVO_;
import org.fenlario.login.api.APICreateIAM2VirtualIDFromLdapUidMsg;
import org.fenlario.login.api.APICreateIAM2VirtualIDLdapBindingMsg;
import org.fenlario.login.api.APISyncLdapServerMsg;
import org.fenlario.login.entity.LdapResourceRefVO;
import org.fenlario.login.entity.LdapResourceRefVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.argerr;

public class LdapLoginInterceptor implements ApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(LdapApiInterceptor.class);

    @Autowired
    private LdapApiInterceptor ldapApiInterceptor;

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APICreateIAM2VirtualIDFromLdapUidMsg) {
            checkLdapServer();
            validate((APICreateIAM2VirtualIDFromLdapUidMsg) msg);
        } else if (msg instanceof APICreateIAM2VirtualIDLdapBindingMsg) {
            checkLdapServer();
            validate((APICreateIAM2VirtualIDLdapBindingMsg) msg);
        } else if (msg instanceof APISyncLdapServerMsg) {
            checkLdapServer();
            validate((APISyncLdapServerMsg) msg);
        }

        return msg;
    }

    /**
     * Loads the server named by the message uuid and tries a connection with its stored settings.
     * A null ErrorCode means success; otherwise the details are rethrown under
     * TEST_LDAP_CONNECTION_FAILED.
     */
    private void validate(APISyncLdapServerMsg msg) {
        LdapServerVO ldapServerVO = Q.New(LdapServerVO.class).eq(ResourceVO_.uuid, msg.getUuid()).find();
        LdapServerInventory inv = LdapServerInventory.valueOf(ldapServerVO);

        ErrorCode errorCode = ldapApiInterceptor.testAddLdapServerConnection(inv);
        if (errorCode != null) {
            throw new ApiMessageInterceptionException(Platform.err(LdapErrors.TEST_LDAP_CONNECTION_FAILED,
                    errorCode.getDetails()));
        }

    }

    /**
     * Allows the binding when the uid has no refs yet, or when a ref already links it to this same
     * virtual ID. For example, a uid bound to virtual ID A may be bound again to A but is rejected
     * for B.
     */
    private void validate(APICreateIAM2VirtualIDLdapBindingMsg msg) {
        if (Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, msg.getLdapUid()).isExists()
                && !Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, msg.getLdapUid())
                .eq(LdapResourceRefVO_.resourceUuid, msg.getVirtualIDUuid())
                .eq(LdapResourceRefVO_.resourceType, IAM2VirtualIDVO.class.getSimpleName()).isExists()) {
            throw new ApiMessageInterceptionException(argerr("Can not bind this ldap uid %s to virtual id [uuid:%s]",
                    msg.getLdapUid(), msg.getVirtualIDUuid()));
        }
    }

    private void checkLdapServer() {
        // Passes when at least one LdapServerVO has a scope equal to the string form of
        // LdapLoginManagerImpl.scope.
        if (!Q.New(LdapServerVO.class).eq(LdapServerVO_.scope, LdapLoginManagerImpl.scope.toString()).isExists()) {
            throw new ApiMessageInterceptionException(argerr("There is no LDAP/AD server in the system, Please add a LDAP/AD server first."));
        }
    }

    /**
     * Creating a virtual ID from a uid needs the uid to be fully unbound. Unlike the binding
     * check, any existing ref of any resource type blocks it.
     */
    private void validate(APICreateIAM2VirtualIDFromLdapUidMsg msg) {
        if (Q.New(LdapResourceRefVO.class).eq(LdapResourceRefVO_.ldapUid, msg.getLdapUid()).isExists()) {
            throw new ApiMessageInterceptionException(argerr("This uid is already used"));
        }
    }
}
