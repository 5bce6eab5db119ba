/*
 * A share dialog offering two targets and a close button. The constructor inflates the layout and
 * wires all clicks immediately, so the dialog is usable as soon as it is built. The two share
 * buttons forward to a callback set through setCallback, while close only dismisses.
 */
package com.qualeria.zhgh.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.zhgh.R;

public class PingtuanShareDialog extends Dialog {

    private final Context context;
    private View view;
    private TextView wechat;
    private TextView circle;
    private ImageView close;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null, the
     * share buttons do nothing.
     */
    private OnShareClickCallback callback;

    public PingtuanShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialog1);
        this.context = context;
        view = getLayoutInflater().inflate(R.layout.dialog_pingtuan_share, null);
        setContentView(view);
        initView();
    }

    private void initView() {
        wechat = view.findViewById(R.id.share_wechat);
        circle = view.findViewById(R.id.share_circle);
        close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after a share click; dismissing it is left to the
                // callback.
                if (callback != null) {
                    callback.onShareWechat();
                }
            }
        });
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onShareCircle();
                }
            }
        });
    }

    public void setCallback(OnShareClickCallback callback) {
        this.callback = callback;
    }

    public interface OnShareClickCallback {
        void onShareWechat();

        void onShareCircle();
    }
}
