/*
 * Stand-in for the bank shared-purse SDK's result listener (com.purse, not served).
 */
package com.purse.ccbsharedpursesdk.message;

public interface CcbPayResultListener {

    void sendMessage(String message);
}
