/* Stand-in for the host platform: the host's utilities. */
package org.fenlario.utils;

import org.fenlario.utils.logging.CLogger;

public class Utils {
    public static CLogger getLogger(Class<?> clazz) {
        return new CLogger(clazz.getName());
    }
}
