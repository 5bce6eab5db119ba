/*
 * Stand-in for the Alipay SDK's AuthTask (not served). No sign-in service is reached: every
 * request answers not authorised (resultStatus 4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Always 4000 here, unlike the Alipay SDK's real authorisation.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "授权失败");
        return result;
    }
}
