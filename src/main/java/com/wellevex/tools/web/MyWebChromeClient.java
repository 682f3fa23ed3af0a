/*
 * An X5 chrome client that overrides nothing and only keeps its Context for subclasses to use.
 */
package com.wellevex.tools.web;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

public class MyWebChromeClient extends WebChromeClient {
    protected Context context;

    public MyWebChromeClient(Context context) {
        this.context = context;
    }
}
