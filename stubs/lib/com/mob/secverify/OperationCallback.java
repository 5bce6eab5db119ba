/*
 * Stand-in for Mob SecVerify's OperationCallback (com.mob, not served).
 */
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
