/*
 * Shows short toasts from a string or string resource, making sure Toast.show runs on the main
 * thread. Activity overloads always go through runOnUiThread; Context overloads show directly when
 * already on the main thread and otherwise post to a Handler on the main looper. The isOpen flag
 * gates both paths.
 */
package com.velnonex.toolsdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.velnonex.toolsdk.log.GLog;

import java.util.TimerTask;

/**
 * Toast 工具类，始终在主线程显示
 * {@link android.widget.Toast#show()}
 * {@link #isOpen}
 */

public class ToastUtilOne {


    /**
     * 是否显示toast
     */
    private static boolean isOpen = true;

    /**
     * Overloads are chosen by static type, so an Activity held in a Context variable takes the
     * Context path.
     */
    public static void makeText(Activity activity, @StringRes int messageResId) {
        CharSequence text = activity.getResources().getText(messageResId);
        makeText(activity, text, Toast.LENGTH_SHORT);
    }

    public static void makeText(Activity activity, String message) {
        makeText(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示
     *
     * @see Toast#makeText
     */
    private static void makeText(final Activity activity, CharSequence message, int duration) {
        // When the flag is off, each call only logs a warning.
        if (!isOpen) {// 关闭
            GLog.w("ToastUtil msg: Shut down toast show.");
            return;
        }
        if (activity == null) return;

        // TimerTask serves only as a Runnable; runOnUiThread runs it at once on the UI thread and
        // otherwise queues it.
        activity.runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                Toast.makeText(activity, message, duration).show();
            }
        });


    }

    public static void makeText(Context context, @StringRes int messageResId) {
        // getText runs on the calling thread before any thread switch; an unknown id throws
        // Resources.NotFoundException.
        CharSequence text = context.getResources().getText(messageResId);
        makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, String message) {
        makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示
     *
     * @see Toast#makeText
     */
    private static void makeText(final Context context, CharSequence message, int duration) {
        if (!isOpen) {// 关闭
            GLog.w("ToastUtil msg: Shut down toast show.");
            return;
        }
        if (context == null) return;


        Looper looper = Looper.getMainLooper();
        //判断是否为主线程
        if (looper.getThread() != Thread.currentThread()) {
            // A new Handler bound to the main looper is made on each call, so handleMessage runs
            // on the main thread.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Toast.makeText(context, (CharSequence) msg.obj,
                            msg.arg1).show();

                }

            };
            // The text travels in obj and the duration in arg1; handleMessage reads both back.
            Message msg = new Message();
            msg.obj = message;
            msg.arg1 = duration;
            handler.sendMessage(msg);
            return;
        }
        Toast.makeText(context, message, duration).show();


    }
}
