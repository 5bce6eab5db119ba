/*
 * Wraps the Alipay PayTask.payV2 call, which aliPay waits on before returning, and switches the
 * SDK environment to sandbox.
 */
package com.velnonex.paysdk.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * ================================================ 支付宝支付
 * ================================================
 */

public class Alipay {


    /**
     * 支付宝
     *
     * @param payInfo 服务端生成
     * @return 返回支付结果，payInfo 为空则返回 null
     */
    public static Map<String, String> aliPay(String payInfo, Activity context) {
        Map<String, String> result = null;
        // Null or empty payInfo skips the SDK entirely, and the method returns null.
        if (!TextUtils.isEmpty(payInfo)) {
            PayTask alipay = new PayTask(context);
            result = alipay.payV2(payInfo, true);
        }
        return result;
    }

    /**
     * 设置沙箱模式打开
     */
    public static void sandBox() {
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
    }
}
