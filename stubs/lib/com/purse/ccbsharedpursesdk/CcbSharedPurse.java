/*
 * Stand-in for the bank shared-purse SDK (com.purse, not served). No bank is reached: every
 * payment answers unpaid.
 */
package com.purse.ccbsharedpursesdk;

import android.app.Activity;

import com.purse.ccbsharedpursesdk.message.CcbPayResultListener;

public class CcbSharedPurse {

    private final CcbPayResultListener listener;

    /**
     * The activity and the payment parameters are ignored.
     */
    public CcbSharedPurse(Activity activity, String params, CcbPayResultListener listener) {
        this.listener = listener;
    }

    public void pay() {
        listener.sendMessage("{\"SUCCESS\":\"false\",\"ERRMSG\":\"未支付\"}");
    }
}
