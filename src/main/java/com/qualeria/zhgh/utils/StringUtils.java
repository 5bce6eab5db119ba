/*
 * Null-safe emptiness checks and a prefix test for web links.
 */
package com.qualeria.zhgh.utils;

public class StringUtils {


    public static final boolean isEmpty(String str) {
        if (null == str || str.equals("")) return true;
        else return false;
    }


    public static final boolean isNotEmpty(String str) {
        if (null != str && !str.equals("")) return true;
        else return false;
    }

    /**
     * 判断字符串是否为链接
     */
    public static final boolean isUri(String path) {
        String str = path.toLowerCase();
        if (str.startsWith("https") || str.startsWith("http"))
            return true;
        else
            return false;
    }
}
