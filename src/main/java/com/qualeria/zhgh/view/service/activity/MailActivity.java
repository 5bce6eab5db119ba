/*
 * Shows a web page whose address and title arrive in the launching intent, and appends a signed
 * query that identifies the current user. initView reads the extras, builds the signed URL and
 * starts loading it. It then attaches a client that keeps link navigation inside the same view,
 * and a progress listener that shows a loading animation only early in each load. The back control
 * finishes the activity.
 */
package com.qualeria.zhgh.view.service.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qualeria.requestfactory.SignTool;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.base.BaseActivity;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedHashMap;

import pl.droidsonroids.gif.GifImageView;

public class MailActivity extends BaseActivity {

    @Bind(R.id.second_level_title)
    TextView mBaseTitle;
    @Bind(R.id.goBack)
    LinearLayout mGoBack;
    @Bind(R.id.webView)
    X5WebView mWebView;
    @Bind(R.id.loading)
    GifImageView loadingImg;
    /**
     * Page address from the intent extra "url"; initView appends the signed query string to it.
     */
    private String baseUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mail;
    }


    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBaseTitle.setText(bundle.getString("title"));
            baseUrl = bundle.getString("url");
        }

        // LinkedHashMap keeps insertion order, so SignTool receives appkey and then id, the same
        // order they take in the query string below.
        LinkedHashMap<String, String> parameter = new LinkedHashMap<>();
        parameter.put("appkey", "YOUR_APP_KEY");
        parameter.put("id", Constant.USER.getUid());

        String sign = SignTool.getSign(parameter);

        String url = baseUrl + "?appkey=%s&id=%s&sign=%s";
        // The app key and id formatted here must equal the values put in the map, because the sign
        // is computed over exactly those values.
        url = String.format(url, "YOUR_APP_KEY", Constant.USER.getUid(), sign);
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 20 shows the animation and 60 hides it; a new load that
                // reports 30 or less brings it back.
                if (newProgress > 30) {
                    loadingImg.setVisibility(View.GONE);
                } else {
                    if (loadingImg.getVisibility() == View.GONE) {
                        loadingImg.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mGoBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                this.finish();
                System.gc();
                System.runFinalization();
                break;
        }
    }

}
