/* Stand-in for the host platform: canonical events by path. */
package org.fenlario.core.cloudbus;

public interface EventFacade {
    void on(String path, EventCallback callback);

    void fire(String path, Object data);
}
