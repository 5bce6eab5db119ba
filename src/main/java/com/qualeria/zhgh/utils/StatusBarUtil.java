/*
 * Static helpers that pass a color to StatusBarCompat to tint an activity's status bar; the
 * context must be an Activity, or the cast throws ClassCastException.
 */
package com.qualeria.zhgh.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.widget.StatusBarCompat;

public class StatusBarUtil {

    public static void SetStatusBarColorByRed(Context context) {
        // Resolves the color resource to a color value first.
        StatusBarCompat.setStatusBarColor((Activity) context, ContextCompat.getColor(context, R.color.colorRed));
    }

    /**
     * color is a resolved color value, not a resource id.
     */
    public static void SetStatusBarColor(Context context, int color) {
        StatusBarCompat.setStatusBarColor((Activity) context, color);

    }
}
