/*
 * One static helper around a precompiled pattern, which any thread can share because each call
 * makes its own Matcher.
 */
package com.qualeria.zhgh.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUtil {

    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * Turns each \\uXXXX escape into its character; other text stays as it is.
     */
    public static String unicodetoString(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = ESCAPE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
