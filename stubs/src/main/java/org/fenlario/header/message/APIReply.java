/* Stand-in for the host platform: the reply to an API message that is answered directly. */
package org.fenlario.header.message;

import org.fenlario.core.Platform;

public class APIReply extends MessageReply {
    /** For the __example__ methods of the API classes. */
    public static String uuid() {
        return Platform.getUuid();
    }
}
