/* Stand-in for the host platform: finds a token among tags given as text. */
package org.fenlario.tag;

import java.util.List;
import java.util.Map;

import org.fenlario.utils.TagUtils;

public class SystemTagUtils {
    public static String findTagValue(List<String> systemTags, PatternedSystemTag tag, String token) {
        for (String systemTag : systemTags) {
            Map<String, String> tokens = TagUtils.parse(tag.getTagFormat(), systemTag);
            if (tokens != null) {
                return tokens.get(token);
            }
        }
        return null;
    }
}
