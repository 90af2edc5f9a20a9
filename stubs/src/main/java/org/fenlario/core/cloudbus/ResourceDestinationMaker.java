/* Stand-in for the host platform: tells whether a resource is managed by this management node. */
package org.fenlario.core.cloudbus;

public interface ResourceDestinationMaker {
    boolean isManagedByUs(String resourceUuid);
}
