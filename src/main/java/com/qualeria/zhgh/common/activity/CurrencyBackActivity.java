/*
 * Web-page activity with only a back icon. The page loads from the Intent URL through the shared
 * bridge, and tapping back finishes the activity natively without telling the page first.
 */
package com.qualeria.zhgh.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.widget.X5WebView;
import com.velnonex.modulesdk.base.SuperActivity;

public class CurrencyBackActivity extends BaseCurrencyActivity<CurrencyBackActivity.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_back);
    }

    @Override
    public ViewHolder initViewHolder() {
        // The activity itself handles clicks, and the holder attaches it only to the back icon.
        return new ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        // No title text is set. The status bar follows the isInverse extra, because
        // statusBarIsInverse is not overridden here.
        initView(holder.webView, url, new AndroidToJsBeanForActivity(this));
    }

    @Override
    public void loadData(ViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes directly, unlike CurrencyCustomRightTitleActivity, which forwards back clicks
            // to the page.
            case R.id.activity_currency_webview_back:
                finish();
                break;
        }
    }

    public class ViewHolder extends SuperActivity.ViewHolder {
        private X5WebView webView;
        private ImageView back;

        public ViewHolder(Activity context, View.OnClickListener listener) {
            super(context, listener);
        }

        @Override
        public void initView(Activity context) {
            webView = context.findViewById(R.id.activity_currency_webview_webview);
            back = context.findViewById(R.id.activity_currency_webview_back);
        }

        @Override
        public void initView(View context) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            back.setOnClickListener(listener);
        }

        @Override
        public void onDestroy() {
            // Clears the view references so they are not held after destroy.
            webView = null;
            back = null;
        }
    }
}
