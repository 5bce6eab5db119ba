/*
 * Runs the Alipay authorization call on a new background thread so the blocking AuthTask.authV2
 * stays off the caller's thread, then passes the result map to the listener on that same
 * background thread.
 */
package com.velnonex.paysdk.alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * ================================================
 * 支付宝授权 authV2，
 * {@link AuthTaskListener} 在子线程回调
 * ================================================
 */
public class AliAuthV2 {

    /**
     * @param serverGeneratedAuth 服务端生成
     */
    public static void authV2(final Activity activity, final String serverGeneratedAuth,
                              final AuthTaskListener authTaskListener) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(serverGeneratedAuth, true);
                // A null listener is allowed and the result is then dropped; UI work in the
                // callback must post back to the main thread.
                if (authTaskListener != null) authTaskListener.onResultCallback(result);
            }
        };
        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 回调在子线程
     */
    public interface AuthTaskListener {
        void onResultCallback(Map<String, String> map);
    }
}
