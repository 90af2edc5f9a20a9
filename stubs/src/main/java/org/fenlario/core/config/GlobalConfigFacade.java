/* Stand-in for the host platform: at start gives every config of a @GlobalConfigDefinition class its type and default, and finds configs for updates. */
package org.fenlario.core.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

public class GlobalConfigFacade implements InitializingBean {
    private final Map<String, Field> fields = new LinkedHashMap<>();
    private final Map<String, GlobalConfig> configs = new LinkedHashMap<>();

    @Override
    public void afterPropertiesSet() throws IllegalAccessException {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(GlobalConfigDefinition.class));
        for (BeanDefinition bd : scanner.findCandidateComponents("org.fenlario")) {
            for (Field f : ClassUtils.resolveClassName(bd.getBeanClassName(), null).getDeclaredFields()) {
                GlobalConfigDef def = f.getAnnotation(GlobalConfigDef.class);
                if (def == null || !Modifier.isStatic(f.getModifiers()) || f.getType() != GlobalConfig.class) {
                    continue;
                }
                GlobalConfig config = (GlobalConfig) f.get(null);
                config.define(def.type(), def.defaultValue());
                fields.put(config.getIdentity(), f);
                configs.put(config.getIdentity(), config);
            }
        }
    }

    /** identity ("category.name") -> the static field that holds the config */
    public Map<String, Field> getConfigFields() {
        return fields;
    }

    public GlobalConfig getConfig(String category, String name) {
        return configs.get(category + "." + name);
    }
}
