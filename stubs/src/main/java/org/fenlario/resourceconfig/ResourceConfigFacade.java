/* Stand-in for the host platform: the resource configs of the @BindResourceConfig global configs. */
package org.fenlario.resourceconfig;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.config.GlobalConfigFacade;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class ResourceConfigFacade implements InitializingBean {
    @Autowired
    private GlobalConfigFacade gcf;
    private final Map<String, ResourceConfig> configs = new HashMap<>();

    @Override
    public void afterPropertiesSet() {
        gcf.getConfigFields().forEach((identity, f) -> {
            BindResourceConfig bind = f.getAnnotation(BindResourceConfig.class);
            if (bind != null) {
                String[] id = identity.split("\\.", 2);
                configs.put(identity, new ResourceConfig(gcf.getConfig(id[0], id[1]), bind.value()[0].getSimpleName()));
            }
        });
    }

    public ResourceConfig getResourceConfig(String identity) {
        return configs.get(identity);
    }

    public <T> T getResourceConfigValue(GlobalConfig config, String resourceUuid, Class<T> clazz) {
        ResourceConfig rc = configs.get(config.getIdentity());
        return rc == null ? config.value(clazz) : rc.getResourceConfigValue(resourceUuid, clazz);
    }
}
