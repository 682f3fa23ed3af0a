/*
 * Turns on JavaScript and DOM storage (localStorage and sessionStorage) in the settings of the
 * BridgeWebView it is given.
 */
package com.wellevex.tools.web;

import android.webkit.WebSettings;

public class WebViewUtils {
    public static void initWebView(BridgeWebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
