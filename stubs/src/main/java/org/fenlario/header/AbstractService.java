/* Stand-in for the host platform: a service on the bus. Every Spring bean that extends it is registered by getId() and started. */
package org.fenlario.header;

import org.fenlario.header.message.Message;

public abstract class AbstractService {
    public abstract void handleMessage(Message msg);

    public abstract String getId();

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }
}
