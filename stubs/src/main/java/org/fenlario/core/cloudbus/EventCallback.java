/* Stand-in for the host platform: gets the data of a canonical event it listens on. */
package org.fenlario.core.cloudbus;

import java.util.Map;

public abstract class EventCallback {
    protected abstract void run(Map tokens, Object data);
}
