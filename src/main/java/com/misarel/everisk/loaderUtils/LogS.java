package com.misarel.everisk.loaderUtils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The loader's log: lines at or above iLogLevel (android.util.Log priorities) go to logcat.
 */
public class LogS {

    private static final String TAG = "EveriskLog-Loader";
    public static int iLogLevel = Log.INFO;

    public static void d(String msg) {
        if (iLogLevel <= Log.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (iLogLevel <= Log.INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (iLogLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, getExceptionAllinformation(e));
    }

    public static String getExceptionAllinformation(Throwable e) {
        StringWriter text = new StringWriter();
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
