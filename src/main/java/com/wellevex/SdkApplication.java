/*
 * Passes the application's base context, configuration changes and termination on to GameSDKUtils,
 * each after the superclass call, so the SDK gets its context before any activity is created.
 */
package com.wellevex;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class SdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameSDKUtils.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        GameSDKUtils.onTerminate();
    }
}
