/*
 * Singleton front over SecVerify: both methods pass the callback straight through, so results
 * arrive only through it, and the instance keeps no state of its own.
 */
package com.velnonex.mobsdk;

import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;

/**
 * One-tap login: the carrier check of the device's own number.
 */
public class MobSecVerify {

    private static final MobSecVerify instance = new MobSecVerify();

    public static MobSecVerify getInstance() {
        return instance;
    }

    public void preVerify(OperationCallback callback) {
        SecVerify.preVerify(callback);
    }

    public void verify(VerifyCallback callback) {
        SecVerify.verify(callback);
    }
}
