/*
 * Stand-in for Mob SecVerify (com.mob, not served), a sign-in service. Plain: it reads the
 * device's own line number from TelephonyManager and completes with a token naming it
 * ("secverify-" + number), which the backend stand-in resolves; without a number it fails.
 */
package com.mob.secverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

import java.util.UUID;

public class SecVerify {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static String lineNumber() {
        try {
            TelephonyManager manager = (TelephonyManager) MobSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager.getLine1Number();
            if (number == null) {
                return null;
            }
            number = number.replaceAll("[^0-9]", "");
            if (number.startsWith("86") && number.length() == 13) {
                number = number.substring(2);
            }
            return number.length() == 11 ? number : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void preVerify(final OperationCallback callback) {
        final String number = lineNumber();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (number != null) {
                    callback.onComplete(null);
                } else {
                    callback.onFailure(new VerifyException("no line number on this device"));
                }
            }
        });
    }

    /**
     * The token is built from the SIM's own line number and the operator is always "CMCC", while
     * SecVerify gets its token from the carrier over mobile data. No login page is shown, so
     * onOtherLogin and onUserCanceled are never called.
     */
    public static void verify(final VerifyCallback callback) {
        final String number = lineNumber();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (number != null) {
                    callback.onComplete(new VerifyResult("secverify-" + number, UUID.randomUUID().toString(), "CMCC"));
                } else {
                    callback.onFailure(new VerifyException("no line number on this device"));
                }
            }
        });
    }
}
