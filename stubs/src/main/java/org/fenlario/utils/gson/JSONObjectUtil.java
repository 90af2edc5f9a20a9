/* Stand-in for the host platform: JSON through gson. */
package org.fenlario.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JSONObjectUtil {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private static final Gson pretty = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static String dumpPretty(Object obj) {
        return pretty.toJson(obj);
    }
}
