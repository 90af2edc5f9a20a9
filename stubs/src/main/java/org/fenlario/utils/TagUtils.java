/* Stand-in for the host platform: reads the token values of a tag by its format ("name::{token}"). */
package org.fenlario.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagUtils {
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");

    /** the token values of the tag, or null when the tag does not have the format; the last token takes the rest of the tag */
    public static Map<String, String> parse(String format, String tag) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder("^");
        Matcher m = TOKEN.matcher(format);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(format.substring(last, m.start()))).append("(.*?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(format.substring(last))).append("$");
        Matcher t = Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(tag);
        if (!t.matches()) {
            return null;
        }
        Map<String, String> tokens = new HashMap<>();
        for (int i = 0; i < names.size(); i++) {
            tokens.put(names.get(i), t.group(i + 1));
        }
        return tokens;
    }
}
