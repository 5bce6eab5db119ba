/*
 * Status bar helpers; both call Window.setStatusBarColor, which exists from API level 21.
 */
package com.qualeria.zhgh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar colour and translucency.
 */
public class StatusBarCompat {

    /**
     * Lets the content draw under the status bar; with hideStatusBarBackground the bar itself is
     * transparent.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lays the content out under the status bar, and LAYOUT_STABLE keeps the
        // insets the same when bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Otherwise the bar keeps a black scrim at alpha 0x33, about 20 percent, so light icons
        // stay readable over the content.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : Color.argb(0x33, 0, 0, 0));
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
