/* Stand-in for the host platform: canonical events, delivered synchronously to the callbacks on a path. */
package org.fenlario.core.cloudbus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class EventFacadeImpl implements EventFacade {
    private static final CLogger logger = Utils.getLogger(EventFacadeImpl.class);

    private final Map<String, List<EventCallback>> callbacks = new ConcurrentHashMap<>();

    @Override
    public void on(String path, EventCallback callback) {
        callbacks.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(callback);
    }

    @Override
    public void fire(String path, Object data) {
        for (EventCallback cb : callbacks.getOrDefault(path, new CopyOnWriteArrayList<>())) {
            try {
                // The tokens map is always empty in this stub, so a callback that reads values
                // from its path gets none.
                cb.run(new HashMap<>(), data);
            } catch (Throwable t) {
                logger.warn(String.format("callback of event[%s] failed", path), t);
            }
        }
    }
}
