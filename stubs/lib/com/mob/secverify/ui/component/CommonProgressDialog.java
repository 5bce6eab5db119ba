/*
 * Stand-in for Mob SecVerify's CommonProgressDialog (com.mob, not served): one shared progress
 * dialog.
 */
package com.mob.secverify.ui.component;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonProgressDialog {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
