package com.qualeria.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.CcbNetPayPlatform;
import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * Payment through the bank's net pay.
 */
public class CcbNetPay {

    public static void ccbPay(Activity activity, String params, CcbPayResultListener listener) {
        new CcbNetPayPlatform(activity, params, listener).pay();
    }
}
