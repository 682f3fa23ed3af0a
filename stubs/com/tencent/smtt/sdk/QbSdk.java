/*
 * Stand-in for the X5 browser core's set-up (a renderer that can't be had here). No X5 core is
 * loaded, so the web views run on the system WebView, as X5 itself falls back to it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }
}
