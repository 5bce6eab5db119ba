/*
 * Both constructors end in the two-argument one, so an instance made in code and one inflated from
 * a layout get the same settings.
 */
package com.qualeria.zhgh.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: an X5 WebView with JavaScript and DOM storage on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
