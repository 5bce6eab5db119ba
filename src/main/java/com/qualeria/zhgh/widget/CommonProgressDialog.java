/*
 * Thin front over LoadingDialog's single dialog: shows it with no message and not cancellable by
 * back, and dismisses it; showing again replaces the earlier one.
 */
package com.qualeria.zhgh.widget;

import android.app.Activity;

/**
 * The progress dialog while a request runs: LoadingDialog's, without a message.
 */
public class CommonProgressDialog {

    public static void showProgressDialog(Activity activity) {
        LoadingDialog.showDialogForLoading(activity, null, false);
    }

    public static void dismissProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }
}
