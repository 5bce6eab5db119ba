/*
 * Every message goes through String.valueOf, so a null message is logged as the text "null".
 */
package com.velnonex.toolsdk.log;

import android.util.Log;

/**
 * Logging front for the project: each form writes to android.util.Log under the tag "GLog",
 * or under the given tag.
 */
public class GLog {

    private static final String TAG = "GLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        // msg is passed on as is here, unlike in the other forms.
        Log.e(TAG, msg, e);
    }

    public static void e(Throwable e) {
        // The throwable's toString is the message, and its stack trace follows it.
        Log.e(TAG, String.valueOf(e), e);
    }
}
