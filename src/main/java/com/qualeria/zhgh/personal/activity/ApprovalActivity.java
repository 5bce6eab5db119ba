/*
 * Shows a web page in an X5WebView. onCreate inflates the layout, finds the web view and passes
 * it, a fixed address and a JS bridge bean bound to this activity to the inherited initView. The
 * holder-based lifecycle hooks are left empty.
 */
package com.qualeria.zhgh.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.activity.SuperWebViewActivity;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.widget.X5WebView;
import com.velnonex.modulesdk.base.SuperActivity;

public class ApprovalActivity extends SuperWebViewActivity<SuperActivity.ViewHolder> {

    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        webView = findViewById(R.id.approval_webview);

        String url = "https://203.0.113.10:7000";

        // initView from SuperWebViewActivity loads the page. The AndroidToJsBeanForActivity
        // wrapping this activity is what page scripts can call back into.
        initView(webView, url, new AndroidToJsBeanForActivity(this));
    }

    @Override
    public boolean statusBarIsInverse() {
        return false;
    }

    @Override
    public SuperActivity.ViewHolder initViewHolder() {
        // No view holder is built. Everything this screen needs is set up directly in onCreate.
        return null;
    }

    @Override
    public void loadView(Intent intent, SuperActivity.ViewHolder viewHolder) {

    }

    @Override
    public void loadData(SuperActivity.ViewHolder viewHolder) {

    }

    @Override
    public void activityStatusCallback(int i) {

    }
}
