/*
 * Formats times for display; a new formatter is built on each call, so calls from several threads
 * share no state.
 */
package com.qualeria.zhgh.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" of a time in milliseconds.
     */
    public static String formatTimeFull(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
