/* Stand-in for the host platform: the in-process message bus that starts the services and carries their messages. */
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.Platform;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIReply;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public class CloudBusImpl implements CloudBus, ApplicationListener<ContextRefreshedEvent> {
    private static final CLogger logger = Utils.getLogger(CloudBusImpl.class);
    private static final long TIMEOUT_MINUTES = 5;

    private final Map<String, AbstractService> services = new ConcurrentHashMap<>();
    private final Map<String, CloudBusCallBack> callbacks = new ConcurrentHashMap<>();
    private final Map<String, CompletableFuture<Message>> waiters = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloudbus");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        Map<String, AbstractService> beans = event.getApplicationContext().getBeansOfType(AbstractService.class);
        beans.values().forEach(s -> services.put(s.getId(), s));
        beans.values().forEach(AbstractService::start);
    }

    @Override
    public void send(Message msg) {
        pool.execute(() -> {
            AbstractService service = services.get(msg.getServiceId());
            if (service == null) {
                replyError(msg, Platform.err(SysErrors.UNKNOWN_MESSAGE_ERROR, "no service[id:%s] for message[%s]",
                        msg.getServiceId(), msg.getClass().getName()));
                return;
            }
            try {
                service.handleMessage(msg);
            } catch (Throwable t) {
                logger.warn(String.format("service[%s] failed to handle message[%s]", msg.getServiceId(), msg.getClass().getName()), t);
                replyError(msg, toError(t));
            }
        });
    }

    @Override
    public void send(NeedReplyMessage msg, CloudBusCallBack callback) {
        callbacks.put(msg.getId(), callback);
        send(msg);
    }

    @Override
    public MessageReply call(NeedReplyMessage msg) {
        Message r = sendAndWait(msg);
        if (r == null) {
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("timeout waiting for the reply of message[%s]", msg.getClass().getName()));
            return reply;
        }
        return (MessageReply) r;
    }

    /** For the API gateway: sends msg to its serviceId and waits for its reply or event. */
    public Message sendApi(APIMessage msg) {
        Message r = sendAndWait(msg);
        if (r == null) {
            APIReply reply = new APIReply();
            reply.setError(Platform.operr("timeout waiting for the answer to API message[%s]", msg.getClass().getName()));
            return reply;
        }
        return r;
    }

    private Message sendAndWait(Message msg) {
        CompletableFuture<Message> f = new CompletableFuture<>();
        waiters.put(msg.getId(), f);
        send(msg);
        try {
            return f.get(TIMEOUT_MINUTES, TimeUnit.MINUTES);
        } catch (Exception e) {
            waiters.remove(msg.getId());
            return null;
        }
    }

    @Override
    public void reply(Message request, MessageReply reply) {
        CloudBusCallBack callback = callbacks.remove(request.getId());
        if (callback != null) {
            pool.execute(() -> {
                try {
                    callback.run(reply);
                } catch (Throwable t) {
                    logger.warn(String.format("callback of message[%s] failed", request.getClass().getName()), t);
                }
            });
        }
        CompletableFuture<Message> f = waiters.remove(request.getId());
        if (f != null) {
            f.complete(reply);
        }
    }

    @Override
    public void publish(APIEvent event) {
        CompletableFuture<Message> f = waiters.remove(event.getApiId());
        if (f != null) {
            f.complete(event);
        }
    }

    @Override
    public void dealWithUnknownMessage(Message msg) {
        replyError(msg, Platform.err(SysErrors.UNKNOWN_MESSAGE_ERROR, "unknown message[%s]", msg.getClass().getName()));
    }

    @Override
    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    @Override
    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        // In this stub resourceUuid is ignored and the message always goes to the local service
        // with that id, because the stub has one management node; the host platform can instead
        // route by resourceUuid to the node that owns the resource.
        makeLocalServiceId(msg, serviceId);
    }

    private static ErrorCode toError(Throwable t) {
        if (t instanceof OperationFailureException) {
            return ((OperationFailureException) t).getErrorCode();
        } else if (t instanceof ApiMessageInterceptionException) {
            return ((ApiMessageInterceptionException) t).getError();
        }
        return Platform.inerr(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    private void replyError(Message msg, ErrorCode err) {
        if (msg instanceof APIMessage) {
            RestRequest rest = msg.getClass().getAnnotation(RestRequest.class);
            if (rest != null && APIEvent.class.isAssignableFrom(rest.responseClass())) {
                try {
                    APIEvent evt = (APIEvent) rest.responseClass().getDeclaredConstructor().newInstance();
                    evt.setApiId(msg.getId());
                    evt.setError(err);
                    publish(evt);
                    return;
                } catch (ReflectiveOperationException e) {
                    logger.warn(String.format("cannot create event %s", rest.responseClass().getName()), e);
                }
            }
            APIReply reply = new APIReply();
            reply.setError(err);
            reply(msg, reply);
        } else if (msg instanceof NeedReplyMessage) {
            MessageReply reply = new MessageReply();
            reply.setError(err);
            reply(msg, reply);
        } else {
            logger.warn(String.format("message[%s] failed: %s", msg.getClass().getName(), err.getReadableDetails()));
        }
    }
}
