/*
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt, not served).
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
