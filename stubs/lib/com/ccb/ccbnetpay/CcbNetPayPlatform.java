/*
 * Stand-in for the bank net-pay SDK (com.ccb, not served). No bank is reached: every payment
 * answers unpaid.
 */
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbNetPayPlatform {

    private final CcbPayResultListener listener;

    public CcbNetPayPlatform(Activity activity, String params, CcbPayResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails here; the bank SDK starts a real payment.
     */
    public void pay() {
        listener.onFailed("未支付");
    }
}
