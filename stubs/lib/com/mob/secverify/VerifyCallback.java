/*
 * Stand-in for Mob SecVerify's VerifyCallback (com.mob, not served).
 */
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();

    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);
}
