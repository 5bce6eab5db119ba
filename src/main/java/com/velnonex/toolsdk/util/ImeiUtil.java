/*
 * Reads the device identifier from TelephonyManager, using the slot-indexed getDeviceId(0) on API
 * 23 and getDeviceId() on other levels; the result may be null.
 */
package com.velnonex.toolsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velnonex.toolsdk.log.GLog;

/**
 * ================================================
 * 手机串号
 * ================================================
 */

public class ImeiUtil {

    /**
     * The lint suppression does not grant READ_PHONE_STATE; the caller must hold it.
     */
    @SuppressLint("MissingPermission")
    public static String getDefaultImei(Context context) {

        String deviceUniqueIdentifier;

        // M is 23 and N is 24, so this covers API 23 only; there a failure is logged and null
        // returned, while other levels let exceptions propagate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            deviceUniqueIdentifier = null;
            try {
                deviceUniqueIdentifier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(0);
            } catch (Exception e) {
                GLog.e(e);
            }

        } else
            deviceUniqueIdentifier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        return deviceUniqueIdentifier;

    }
}
