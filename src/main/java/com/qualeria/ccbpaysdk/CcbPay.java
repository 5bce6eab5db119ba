package com.qualeria.ccbpaysdk;

import android.app.Activity;

import com.purse.ccbsharedpursesdk.CcbSharedPurse;
import com.purse.ccbsharedpursesdk.message.CcbPayResultListener;

/**
 * Payment through the bank's shared purse; the result arrives as a message string.
 */
public class CcbPay {

    public static void ccbPay(Activity activity, String params, CcbPayResultListener listener) {
        new CcbSharedPurse(activity, params, listener).pay();
    }
}
