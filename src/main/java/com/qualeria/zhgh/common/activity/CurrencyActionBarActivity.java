/*
 * Web-page activity with an action bar: it shows the Intent title above the page, closes on the
 * back icon and always uses black status-bar icons.
 */
package com.qualeria.zhgh.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.widget.X5WebView;
import com.velnonex.modulesdk.base.SuperActivity;

public class CurrencyActionBarActivity extends BaseCurrencyActivity<CurrencyActionBarActivity.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so url and title are already filled from the Intent.
        setContentView(R.layout.activity_currency_action_bar);
    }

    @Override
    public ViewHolder initViewHolder() {
        // The activity is passed as the click listener for the back and more icons.
        return new ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        holder.title.setText(title);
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

    /**
     * Looks its views up in the activity by id; onDestroy drops those references.
     */
    public class ViewHolder extends SuperActivity.ViewHolder {
        private X5WebView webView;
        private ImageView back,more;
        private TextView title;

        public ViewHolder(Activity context, View.OnClickListener listener) {
            super(context, listener);
        }

        @Override
        public void initView(Activity context) {
            webView = context.findViewById(R.id.activity_currency_action_bar_web_view);
            back = context.findViewById(R.id.activity_currency_action_bar_back_image);
            title = context.findViewById(R.id.activity_currency_action_bar_title_tv);
            more = context.findViewById(R.id.activity_currency_action_bar_more_image);
        }

        @Override
        public void initView(View context) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            back.setOnClickListener(listener);
            more.setOnClickListener(listener);
        }

        @Override
        public void onDestroy() {
            webView = null;
            back = null;
            title = null;
            more = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; a click on the more icon matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.activity_currency_action_bar_back_image:
                finish();
                break;
        }
    }
}
