/*
 * Web-page activity with a title, optional right-hand text and a back or close icon, where
 * title-bar clicks are not handled natively. Each click is posted through EventManager as
 * EVENT_316 (left) or EVENT_315 (right). BaseCurrencyActivity.onEvent receives it and calls
 * callbackLeftAction or callbackRightAction in the page, so closing and other actions are left to
 * the page script. The KEY_POP_IMG_TYPE extra chooses the icon, and the status bar always uses
 * black icons.
 */
package com.qualeria.zhgh.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.widget.X5WebView;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.event.EventManager;

public class CurrencyCustomRightTitleActivity extends BaseCurrencyActivity<CurrencyCustomRightTitleActivity.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_right_title);
    }

    @Override
    public ViewHolder initViewHolder() {
        return new ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        holder.title.setText(title);
        // Without a rightTitle extra the text view keeps whatever the layout gives it.
        if (rightTitle != null) holder.rightTitle.setText(rightTitle);
        // Defaults to POP_IMG_TYPE_BACK. Only POP_IMG_TYPE_CLOSE hides the back arrow and shows
        // the close icon instead; any other value leaves the layout as it is.
        int imgType = intent.getIntExtra(KEY_POP_IMG_TYPE, POP_IMG_TYPE_BACK);
        if (imgType == POP_IMG_TYPE_CLOSE) {
            getHolder().back.setVisibility(View.GONE);
            getHolder().close.setVisibility(View.VISIBLE);
        }
        initView(holder.webView, url, new AndroidToJsBeanForActivity(this));
    }

    @Override
    public void loadData(ViewHolder holder) {

    }

    @Override
    public boolean statusBarIsInverse() {
        // Ignores the isInverse extra, so this screen always reports an inverse status bar.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and close share one path, so both only notify the page and neither finishes the
            // activity.
            case R.id.activity_currency_action_bar_back_image:
            case R.id.activity_currency_action_bar_close_image:
                // 左侧按钮点击
                Message message = new Message();
                message.what = EventId.EVENT_316;
                EventManager.post(message);
                break;
            case R.id.activity_currency_right_title:
                // 右侧按钮点击
                Message message1 = new Message();
                message1.what = EventId.EVENT_315;
                EventManager.post(message1);
                break;
        }
    }

    /**
     * Holds the views looked up by id; the getters expose them, and onDestroy clears every
     * reference.
     */
    public class ViewHolder extends SuperActivity.ViewHolder {
        private X5WebView webView;
        private ImageView back, close;
        private TextView title, rightTitle;

        public ViewHolder(Activity context, View.OnClickListener listener) {
            super(context, listener);
        }

        @Override
        public void initView(Activity context) {
            webView = context.findViewById(R.id.activity_currency_action_bar_web_view);
            back = context.findViewById(R.id.activity_currency_action_bar_back_image);
            close = context.findViewById(R.id.activity_currency_action_bar_close_image);
            title = context.findViewById(R.id.activity_currency_action_bar_title_tv);
            rightTitle = context.findViewById(R.id.activity_currency_right_title);
        }

        @Override
        public void initView(View context) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            back.setOnClickListener(listener);
            close.setOnClickListener(listener);
            // All three views share the activity as listener and are told apart by id in onClick.
            rightTitle.setOnClickListener(listener);
        }

        public X5WebView getWebView() {
            return webView;
        }

        public ImageView getBack() {
            return back;
        }

        public ImageView getClose() {
            return close;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getRightTitle() {
            return rightTitle;
        }

        @Override
        public void onDestroy() {
            webView = null;
            back = null;
            close = null;
            title = null;
            rightTitle = null;
        }
    }
}
