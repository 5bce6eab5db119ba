package com.qualeria.zhgh.common.activity;

import com.qualeria.zhgh.common.bean.AndroidToJsBean;
import com.qualeria.zhgh.common.fragment.SuperWebViewFragment;
import com.qualeria.zhgh.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnonex.modulesdk.base.SuperActivity;

/**
 * A screen that shows a web page talking back through an AndroidToJsBean; the status
 * ACTIVITY_LOAD_WEB_SUCCESS follows when the page has loaded.
 */
public abstract class SuperWebViewActivity<T extends SuperActivity.ViewHolder> extends SuperActivity<T> {

    protected X5WebView webView;
    protected AndroidToJsBean bean;

    protected void initView(X5WebView webView, String url, AndroidToJsBean bean) {
        this.webView = webView;
        this.bean = bean;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bean, SuperWebViewFragment.JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                setCurrentActivityStatus(ACTIVITY_LOAD_WEB_SUCCESS);
            }
        });
        webView.loadUrl(url);
    }
}
