/*
 * A two-button dialog that passes the choice to a callback set after construction. The buttons are
 * looked up in onCreate, so the layout must contain both ids.
 */
package com.qualeria.zhgh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeria.zhgh.R;

/**
 * Asks to confirm the change of mobile number.
 */
public class CustomConfirmDialog extends Dialog implements View.OnClickListener {

    public interface DialogClickCallback {
        void onCancel();

        void onConfirm();
    }

    private DialogClickCallback callback;

    public CustomConfirmDialog(Context context) {
        super(context, R.style.MyDialog1);
    }

    public void setCallback(DialogClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_confirm);
        findViewById(R.id.dialog_custom_confirm_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_custom_confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback either button just closes the dialog; with one, neither button
        // dismisses it, so onConfirm and onCancel must dismiss if they want it gone.
        if (callback == null) {
            dismiss();
        } else if (v.getId() == R.id.dialog_custom_confirm_ok) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
