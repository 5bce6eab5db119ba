/*
 * Hosts a web page in the shared web-view fragment base and tells the page about lifecycle changes
 * by running JavaScript. onCreateView binds the view and passes it, a fixed page address and a JS
 * bridge object to the base class's initView. onResume and onHiddenChanged then call page
 * functions through the base class's webView field.
 */
package com.qualeria.zhgh.welfare.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBean;
import com.qualeria.zhgh.common.fragment.SuperWebViewFragment;
import com.qualeria.zhgh.widget.X5WebView;
import com.velnonex.toolsdk.log.GLog;

public class WelfareFragment extends SuperWebViewFragment {

    @Bind(R.id.fragment_welfare_webview)
    X5WebView mWebView;

    public static WelfareFragment getInstance() {
        Bundle bundle = new Bundle();
        WelfareFragment welfareFragment = new WelfareFragment();
        welfareFragment.setArguments(bundle);
        return welfareFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare, container, false);
        // Binding must run before initView so that mWebView is already set when it is passed on.
        ButterKnife.bind(this, view);

        String url = "https://sgh.shunde.gov.cn:8000/v2/mall/index.html";
        initView(mWebView, url, new AndroidToJsBean(getContext()));

        return view;
    }

    private void callbackOnResume() {
        // 通知页面已恢复显示
        GLog.d("callbackOnResume");
        String url = "javascript:callbackOnResume()";
        // This runs on every resume, including the first one right after onCreateView, so the call
        // can arrive before the page has finished loading.
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        callbackOnResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        GLog.d(getClass().getSimpleName(), "onHiddenChanged:" + hidden);
        // A true value calls onPageEnd and a false value calls onPageBegin with the same fixed
        // page label, so each hide and show pair brackets one visible period.
        if (hidden) {
            webView.loadUrl("javascript:window.TalkingData.onPageEnd('福利首页')");
        } else {
            webView.loadUrl("javascript:window.TalkingData.onPageBegin('福利首页')");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
