/*
 * A yes/no confirmation dialog with a configurable message, button labels, listeners and window
 * animation. Instances come only from create. The setters just store values, and onCreate, run
 * when the dialog is first shown, applies them by finding the views, filling in text and attaching
 * clicks, in that order. Values stored after that first creation are not copied to the views.
 */
package com.qualeria.zhgh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualeria.zhgh.R;

public class SelfDialog extends Dialog {

    private Button bt_yes, bt_no;
    private TextView tv_content;

    private OnYesClickListener onYesClickListener;
    private OnNoClickListener onNoClickListener;
    /**
     * Held until onCreate copies them to the views; a null label leaves the button's layout text.
     */
    private String content, yesText, noText;

    /**
     * 禁用默认的构造函数
     *
     * @param context
     */
    private SelfDialog(@NonNull Context context) {
        super(context, R.style.SelfDialog);
    }

    /**
     * The only way to build one, since the constructor is private and always uses the SelfDialog
     * style.
     */
    public static SelfDialog create(Context context) {
        return new SelfDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_dialog);
        // initView must come first, because initData and initEvent dereference the views it looks
        // up.
        initView();
        initData();
        initEvent();
    }

    public void initEvent() {
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog; the listener must do so if needed.
                if (onYesClickListener != null) {
                    onYesClickListener.onYesClick();
                }
            }
        });
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNoClickListener != null) {
                    onNoClickListener.onNoClick();
                }
            }
        });
    }

    public void initData() {
        tv_content.setText(content);
        if (yesText != null) {
            bt_yes.setText(yesText);
        }
        if (noText != null) {
            bt_no.setText(noText);
        }
    }

    public void setYesBtnText(String text) {
        yesText = text;
    }

    public void setNoBtnText(String text) {
        noText = text;
    }

    public void initView() {
        bt_yes = findViewById(R.id.yes);
        bt_no = findViewById(R.id.no);
        tv_content = findViewById(R.id.content);
    }

    public void setContent(String content) {
        if (content != null) {
            this.content = content;
        } else {
            // A null message falls back to a fixed default text.
            this.content = "提示";
        }
    }

    public void setNoButton(OnNoClickListener onNoClickListener) {
        this.onNoClickListener = onNoClickListener;
    }

    public void setYesButton(OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener;
    }

    //Yes按钮的点击事件接口
    public interface OnYesClickListener {
        void onYesClick();
    }

    //No按钮的点击事件接口
    public interface OnNoClickListener {
        void onNoClick();
    }

    //设置Dialog显示与隐藏的动画
    public void setAnimations(int animationStyle) {
        // Zero is rejected because it is not a usable style resource ID; any other value is
        // written into the window's layout params and applied.
        if (animationStyle == 0) {
            throw new NullPointerException("设置的动画属性值不能为空值！！！");
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = animationStyle;
        window.setAttributes(wl);
    }

}
