/* Stand-in for the host platform: the API gateway; @APIParam checks, interceptors, then RBAC, then the host query or the routed service. */
package org.fenlario.core.apimediator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.identity.rbac.RBACDescription;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APIReply;
import org.fenlario.header.message.Message;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.query.QueryCondition;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.identity.Session;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

public class ApiMediator {
    static final String ADMIN_UUID = "36c27e8ff05c4780bf6d2fa65700f22e";

    @Autowired
    private CloudBus bus;
    @Autowired
    private ApplicationContext ctx;
    private SessionInventory adminSession;

    private synchronized SessionInventory adminSession() {
        if (adminSession == null) {
            // first call: the plug-ins' RBAC declarations are read once
            ctx.getBeansOfType(RBACDescription.class).values().forEach(RBACDescription::permissions);
            adminSession = Session.login(ADMIN_UUID, ADMIN_UUID);
        }
        return adminSession;
    }

    /** The reply or event that answers msg. A null session is the admin's; any other must be a stored session. */
    public Message call(APIMessage msg) {
        SessionInventory admin = adminSession();
        if (msg.getSession() == null) {
            msg.setSession(admin);
        } else {
            SessionInventory s = Session.get(msg.getSession().getUuid());
            if (s == null) {
                return error(msg, Platform.err(SysErrors.INVALID_ARGUMENT_ERROR, "no session[uuid:%s]", msg.getSession().getUuid()));
            }
            msg.setSession(s);
        }

        ErrorCode paramError = checkParams(msg);
        if (paramError != null) {
            return error(msg, paramError);
        }

        try {
            for (ApiMessageInterceptor interceptor : ctx.getBeansOfType(ApiMessageInterceptor.class).values()) {
                msg = interceptor.intercept(msg);
            }
        } catch (ApiMessageInterceptionException e) {
            return error(msg, e.getError());
        }

        boolean isAdmin = ADMIN_UUID.equals(msg.getSession().getAccountUuid()) && ADMIN_UUID.equals(msg.getSession().getUserUuid());
        if (!isAdmin && RBACDescription.PermissionBuilder.isAdminOnly(msg.getClass())) {
            return error(msg, Platform.err(SysErrors.NOT_ADMIN_ERROR, "API[%s] is for the admin only", msg.getClass().getSimpleName()));
        }

        AutoQuery aq = msg.getClass().getAnnotation(AutoQuery.class);
        if (msg instanceof APIQueryMessage && aq != null) {
            return query((APIQueryMessage) msg, aq);
        }

        for (ServiceApiRoutes routes : ctx.getBeansOfType(ServiceApiRoutes.class).values()) {
            if (routes.getApiClasses().contains(msg.getClass())) {
                bus.makeLocalServiceId(msg, routes.getServiceId());
                return ((CloudBusImpl) bus).sendApi(msg);
            }
        }
        return error(msg, Platform.err(SysErrors.UNKNOWN_MESSAGE_ERROR, "no service serves API[%s]", msg.getClass().getName()));
    }

    /** The @APIParam checks: a required field is set, and a field with a resourceType names a row of that entity. */
    private static ErrorCode checkParams(APIMessage msg) {
        for (Class<?> c = msg.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam param = f.getAnnotation(APIParam.class);
                if (param == null) {
                    continue;
                }
                ReflectionUtils.makeAccessible(f);
                Object value = ReflectionUtils.getField(f, msg);
                if (value == null && param.required()) {
                    return Platform.argerr("missing parameter[%s] of API[%s]", f.getName(), msg.getClass().getSimpleName());
                }
                if (value != null && param.resourceType() != Object.class
                        && !Q.New(param.resourceType()).eq(ResourceVO_.uuid, value).isExists()) {
                    return Platform.argerr("parameter[%s]: no %s[uuid:%s]", f.getName(), param.resourceType().getSimpleName(), value);
                }
            }
        }
        return null;
    }

    private Message error(APIMessage msg, ErrorCode err) {
        RestRequest rr = msg.getClass().getAnnotation(RestRequest.class);
        Class<?> rc = rr == null ? APIReply.class : rr.responseClass();
        if (APIEvent.class.isAssignableFrom(rc)) {
            APIEvent evt = (APIEvent) BeanUtils.instantiateClass(rc);
            evt.setApiId(msg.getId());
            evt.setError(err);
            return evt;
        }
        APIReply reply = APIReply.class.isAssignableFrom(rc) ? (APIReply) BeanUtils.instantiateClass(rc) : new APIReply();
        reply.setError(err);
        return reply;
    }

    /**
     * The host query: conditions on the inventory's fields ("=", "!=", "like") read the rows of the
     * entity named after the inventory (XInventory -> XVO, same package).
     */
    private Message query(APIQueryMessage msg, AutoQuery aq) {
        Class<?> inv = aq.inventoryClass();
        Class<?> vo = ClassUtils.resolveClassName(inv.getName().replaceAll("Inventory$", "VO"), inv.getClassLoader());
        StringBuilder jpql = new StringBuilder(String.format("select vo from %s vo", vo.getSimpleName()));
        List<Object> values = new ArrayList<>();
        for (QueryCondition c : msg.getConditions()) {
            Field invField = ReflectionUtils.findField(inv, c.getName());
            Field voField = ReflectionUtils.findField(vo, c.getName());
            // Only "=", "!=" and "like" are accepted in this stub; the platform's query also takes
            // the comparison operators, "in", "not in" and the null checks, which give an
            // invalid-condition error here.
            String op = "=".equals(c.getOp()) ? "=" : "!=".equals(c.getOp()) ? "<>" : "like".equals(c.getOp()) ? "like" : null;
            if (invField == null || invField.getDeclaringClass() != inv || voField == null || op == null) {
                return error(msg, Platform.argerr("invalid query condition[%s %s %s]", c.getName(), c.getOp(), c.getValue()));
            }
            Object value = convert(voField.getType(), c.getValue());
            boolean asText = value == null || (op.equals("like") && !(value instanceof String));
            String path = asText ? String.format("str(vo.%s)", c.getName()) : "vo." + c.getName();
            jpql.append(values.isEmpty() ? " where " : " and ").append(String.format("%s %s :p%d", path, op, values.size()));
            values.add(asText ? c.getValue() : value);
        }

        SQL<Object> sql = SQL.New(jpql.toString(), Object.class);
        for (int i = 0; i < values.size(); i++) {
            sql.param("p" + i, values.get(i));
        }
        int start = msg.getStart() == null ? 0 : msg.getStart();
        if (msg.getLimit() != null) {
            sql.limit(start + msg.getLimit());
        }
        List<Object> rows = sql.list();
        List<Object> inventories = new ArrayList<>();
        for (Object row : rows.subList(Math.min(start, rows.size()), rows.size())) {
            inventories.add(ReflectionUtils.invokeMethod(ClassUtils.getMethod(inv, "valueOf", vo), null, row));
        }

        APIQueryReply reply = (APIQueryReply) BeanUtils.instantiateClass(aq.replyClass());
        if (msg.isCount()) {
            // The total here is the size of the returned page, after start and limit are applied;
            // the platform's count gives the number of all matching rows.
            reply.setTotal((long) inventories.size());
        }
        ReflectionUtils.invokeMethod(ClassUtils.getMethod(aq.replyClass(), "setInventories", List.class), reply, inventories);
        return reply;
    }

    /** The value as the field's type: String, enum, number, boolean; null (compare as text) for the others. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, String value) {
        Class<?> t = ClassUtils.resolvePrimitiveIfNecessary(type);
        if (t == String.class) {
            return value;
        } else if (t.isEnum()) {
            return Enum.valueOf((Class<Enum>) t, value);
        } else if (t == Long.class || t == Integer.class || t == Boolean.class) {
            return ReflectionUtils.invokeMethod(ClassUtils.getStaticMethod(t, "valueOf", String.class), null, value);
        }
        return null;
    }
}
