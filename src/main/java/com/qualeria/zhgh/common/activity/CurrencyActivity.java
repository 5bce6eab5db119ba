/*
 * Bare web-page activity with no title bar or buttons: the page loads from the Intent URL through
 * the shared bridge, with status-bar icons chosen by the isInverse extra.
 */
package com.qualeria.zhgh.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.widget.X5WebView;
import com.velnonex.modulesdk.base.SuperActivity;

public class CurrencyActivity extends BaseCurrencyActivity<CurrencyActivity.ViewHolder> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
    }

    @Override
    public ViewHolder initViewHolder() {
        // A null listener is enough, because this layout has no clickable views and
        // setOnClickListener below does nothing.
        return new ViewHolder(this, null);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        // The page URL comes from BaseCurrencyActivity.onCreate, including any appended qrCodeStr.
        initView(holder.webView, url, new AndroidToJsBeanForActivity(this));
    }

    @Override
    public void loadData(ViewHolder holder) {

    }

    public class ViewHolder extends SuperActivity.ViewHolder {
        private X5WebView webView;

        public ViewHolder(Activity context, View.OnClickListener listener) {
            super(context, listener);
        }

        @Override
        public void initView(Activity context) {
            webView = context.findViewById(R.id.activity_currency_web_view);
        }

        @Override
        public void initView(View context) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {

        }

        @Override
        public void onDestroy() {
            // Drops the web view reference when the holder is destroyed.
            webView = null;
        }
    }
}
