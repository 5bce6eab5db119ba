/*
 * Shows a dialog with two optional text lines and one button, filled from a DataBuilder. Callers
 * pass the builder with configBuild before the view is created, because onCreateView calls build
 * on it at once. onCreateView inflates the layout and creates a ViewHolder that finds the three
 * views and routes button clicks to this fragment. onClick forwards them to the listener set with
 * setBtListener. build shows only the strings that are non-empty, and reloadBuild can run it again
 * on the existing views.
 */
package com.qualeria.zhgh.personal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.velnonex.toolsdk.log.GLog;

/**
 * 描    述：只有一个按钮，和一个标题及一行小提示
 */
public class OneButtonDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only in onCreateView, so reloadBuild works only after the view has been created.
     */
    private ViewHolder viewHolder;
    private View.OnClickListener listener;

    private DataBuilder builder;

    public void setBtListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.one_button_dialog, container ,false);
        // Passes this fragment, not the caller's listener, so every button click goes through
        // onClick and its id check before being forwarded.
        viewHolder = new ViewHolder(v,this);
        // Reads builder fields, so configBuild must have been called before the dialog is shown.
        build(viewHolder);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog1);
        // Only taps outside the window are blocked; the dialog's cancelable flag is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public class ViewHolder {
        private TextView levelOneTitle, levelTwoTitle,oneBt1;

        public ViewHolder(View v, View.OnClickListener listener) {
            initView(v);
            setOnClickListener(listener);
        }

        /**
         * 初始化view
         */
        public void initView(View v) {
            GLog.d("View:"+v);

            levelOneTitle = v.findViewById(R.id.one_level_one_title_tv);
            levelTwoTitle = v.findViewById(R.id.one_level_two_title_tv );
            oneBt1 = v.findViewById(R.id.one_bt1);
        }

        /**
         * 设置点击事件
         */
        public void setOnClickListener(View.OnClickListener listener) {
            oneBt1.setOnClickListener(listener);
        }

        /**
         * Fragment销毁时，调用
         */
        public void onDestroy() {
            // 释放所有控件
            levelOneTitle = null;
            levelTwoTitle = null;
            oneBt1 = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_bt1:// 只有一个按钮
                // With no listener set, the click does nothing, and this method never dismisses
                // the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
        }
    }

    /**
     * Only stores the builder for the later build in onCreateView and returns this for chaining.
     */
    public OneButtonDialog configBuild(DataBuilder builder) {
        this.builder = builder;
        return this;
    }

    public OneButtonDialog reloadBuild(DataBuilder builder) {
        this.builder = builder;
        // Re-applies the texts to the current views. Because build skips empty strings, a new
        // builder with twoTitle "" leaves the previous second line on screen.
        build(viewHolder);
        return this;
    }


    /**
     * 将数据填充到视图，非空内容才显示
     */
    private OneButtonDialog build(ViewHolder holder) {
        String oneTitle = builder.oneTitle;
        String twoTitle = builder.twoTitle;
        String oneBt1 = builder.oneBt1;

        // For example, a null or "" title skips this block, so the view keeps the visibility and
        // text set in the layout.
        if (!TextUtils.isEmpty(oneTitle)) {
            holder.levelOneTitle.setText(oneTitle);
            holder.levelOneTitle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(twoTitle)) {
            holder.levelTwoTitle.setText(twoTitle);
            holder.levelTwoTitle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(oneBt1)) {
            holder.oneBt1.setText(oneBt1);
            holder.oneBt1.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * Static, so it can be filled without a dialog instance; each setter returns this so calls can
     * be chained.
     */
    public static class DataBuilder{
        private String oneTitle, twoTitle,oneBt1;

        public String getOneTitle() {
            return oneTitle;
        }

        public OneButtonDialog.DataBuilder setOneTitle(String oneTitle) {
            this.oneTitle = oneTitle;
            return this;
        }

        public String getTwoTitle() {
            return twoTitle;
        }

        public OneButtonDialog.DataBuilder setTwoTitle(String twoTitle) {
            this.twoTitle = twoTitle;
            return this;
        }

        public String getOneBt1() {
            return oneBt1;
        }

        public OneButtonDialog.DataBuilder setOneBt1(String oneBt1) {
            this.oneBt1 = oneBt1;
            return this;
        }
    }
}
