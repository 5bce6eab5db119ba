/*
 * Keeps at most one progress dialog in a static field: showing first closes any earlier dialog,
 * and cancelling dismisses it and forgets it.
 */
package com.qualeria.zhgh.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared loading dialog with a message.
 */
public class LoadingDialog {

    /**
     * Holds the Activity it was made with until cancelDialogForLoading clears it.
     */
    private static ProgressDialog dialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        cancelDialogForLoading();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when not showing, so a second cancel does nothing.
            dialog = null;
        }
    }
}
