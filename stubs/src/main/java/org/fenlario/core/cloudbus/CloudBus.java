/* Stand-in for the host platform: the message bus between services. */
package org.fenlario.core.cloudbus;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;

public interface CloudBus {
    /** Sends without waiting for a reply. */
    void send(Message msg);

    /** Sends; the callback gets the reply, off the caller's thread. */
    void send(NeedReplyMessage msg, CloudBusCallBack callback);

    /** Sends and waits for the reply. */
    MessageReply call(NeedReplyMessage msg);

    void reply(Message request, MessageReply reply);

    void publish(APIEvent event);

    void dealWithUnknownMessage(Message msg);

    String makeLocalServiceId(String serviceId);

    void makeLocalServiceId(Message msg, String serviceId);

    void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid);
}
