/*
 * Stand-in for Mob SecVerify's VerifyException (com.mob, not served).
 */
package com.mob.secverify.exception;

public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }
}
