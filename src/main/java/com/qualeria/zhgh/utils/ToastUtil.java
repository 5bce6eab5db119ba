/*
 * Toasts through the application context, so callers with no Activity at hand can still show one.
 */
package com.qualeria.zhgh.utils;

import com.qualeria.zhgh.ZhghApplication;
import com.velnonex.toolsdk.util.ToastUtilOne;

public class ToastUtil {

    /**
     * Short toast with the application context that ZhghApplication keeps.
     */
    public static void showShort(String msg) {
        ToastUtilOne.makeText(ZhghApplication.getContext(), msg);
    }
}
