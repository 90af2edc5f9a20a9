/* Stand-in for the host platform: the per-resource values of one global config and the extensions told of their updates. */
package org.fenlario.resourceconfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenlario.core.config.GlobalConfig;

public class ResourceConfig {
    public interface UpdateExtension {
        void updateResourceConfig(ResourceConfig config, String resourceUuid, String resourceType, String oldValue, String newValue);
    }

    private final GlobalConfig globalConfig;
    private final String resourceType;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final List<UpdateExtension> updateExtensions = new CopyOnWriteArrayList<>();

    ResourceConfig(GlobalConfig globalConfig, String resourceType) {
        this.globalConfig = globalConfig;
        this.resourceType = resourceType;
    }

    public <T> T getResourceConfigValue(String resourceUuid, Class<T> clazz) {
        String v = values.get(resourceUuid);
        return v == null ? globalConfig.value(clazz) : GlobalConfig.convert(v, clazz);
    }

    public void installUpdateExtension(UpdateExtension extension) {
        updateExtensions.add(extension);
    }

    public void updateValue(String resourceUuid, Object newValue) {
        String v = String.valueOf(newValue);
        GlobalConfig.convert(v, globalConfig.getType());
        String old = values.put(resourceUuid, v);
        String oldValue = old == null ? globalConfig.value() : old;
        updateExtensions.forEach(ext -> ext.updateResourceConfig(this, resourceUuid, resourceType, oldValue, v));
    }
}
