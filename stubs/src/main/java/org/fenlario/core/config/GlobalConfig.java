/* Stand-in for the host platform: one global config, its typed value and the extensions told of its updates. */
package org.fenlario.core.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalConfig {
    public interface UpdateExtension {
        void updateGlobalConfig(GlobalConfig oldConfig, GlobalConfig newConfig);
    }

    private final String category;
    private final String name;
    private Class<?> type = String.class;
    private volatile String value;
    private final List<UpdateExtension> updateExtensions = new CopyOnWriteArrayList<>();

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    void define(Class<?> type, String defaultValue) {
        this.type = type;
        this.value = defaultValue;
    }

    public Class<?> getType() {
        return type;
    }

    public String getIdentity() {
        return category + "." + name;
    }

    public String value() {
        return value;
    }

    public <T> T value(Class<T> clazz) {
        return convert(value, clazz);
    }

    public static <T> T convert(String value, Class<T> clazz) {
        if (value == null || clazz == String.class) {
            return clazz.cast(value);
        }
        try {
            return clazz.cast(clazz.getMethod("valueOf", String.class).invoke(null, value.trim()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(String.format("%s is not a %s", value, clazz.getSimpleName()), e);
        }
    }

    public void installUpdateExtension(UpdateExtension extension) {
        updateExtensions.add(extension);
    }

    public void updateValue(Object newValue) {
        String v = String.valueOf(newValue);
        convert(v, type);
        GlobalConfig old = new GlobalConfig(category, name);
        old.define(type, value);
        value = v;
        GlobalConfig now = new GlobalConfig(category, name);
        now.define(type, v);
        updateExtensions.forEach(ext -> ext.updateGlobalConfig(old, now));
    }
}
