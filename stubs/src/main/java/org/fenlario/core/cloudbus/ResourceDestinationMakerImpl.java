/* Stand-in for the host platform: one management node, so it manages every resource. */
package org.fenlario.core.cloudbus;

public class ResourceDestinationMakerImpl implements ResourceDestinationMaker {
    @Override
    public boolean isManagedByUs(String resourceUuid) {
        return true;
    }
}
