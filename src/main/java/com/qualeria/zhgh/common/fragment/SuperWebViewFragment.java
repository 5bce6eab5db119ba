/*
 * Base for main tabs backed by a web page: a subclass inflates its own X5WebView and passes it to
 * initView with the start url and the bridge object.
 */
package com.qualeria.zhgh.common.fragment;

import com.qualeria.zhgh.base.BaseMainFragment;
import com.qualeria.zhgh.common.bean.AndroidToJsBean;
import com.qualeria.zhgh.widget.X5WebView;

/**
 * A main tab that shows a web page talking back through an AndroidToJsBean.
 */
public abstract class SuperWebViewFragment extends BaseMainFragment {

    /**
     * The page reaches the bridge as window.android, so its calls look like android.share(...).
     */
    public static final String JS_INTERFACE_NAME = "android";

    protected X5WebView webView;

    protected void initView(X5WebView webView, String url, AndroidToJsBean bean) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before loadUrl so the first page load already sees it.
        webView.addJavascriptInterface(bean, JS_INTERFACE_NAME);
        webView.loadUrl(url);
    }
}
