package com.qualeria.zhgh.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared progress dialog while a request runs.
 */
public class CommonProgressDialog {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        dialog = new ProgressDialog(activity);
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
