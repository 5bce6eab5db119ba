/*
 * Stand-in for the bank net-pay SDK's result listener (com.ccb, not served).
 */
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
