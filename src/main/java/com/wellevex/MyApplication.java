/*
 * Application subclass that, after SdkApplication's own onCreate, reads the device OAID, sets up
 * the shared web view cache interceptor and starts QbSdk's web engine, logging each step.
 */
package com.wellevex;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.wellevex.tools.utils.devices.DeviceUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyApplication extends SdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Failures reading the OAID are only printed, so startup continues without it.
            DeviceUtils.getOAID(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("test", "MyApplication onCreate()");
        // The cache sits under the app cache directory and its connections give up after 20
        // seconds to connect or to read; the builder must be fully configured before init hands it
        // to the singleton.
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // 100 MB web view cache
        builder.setCachePath(new File(getCacheDir(), "cache_path_name")).setCacheSize(104857600L).setConnectTimeoutSecond(20L).setReadTimeoutSecond(20L);
        WebViewCacheInterceptorInst.getInstance().init(builder);
        // Both callbacks only log; a false success in onViewInitFinished is not acted on.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                Log.e("test", "onViewInitFinished" + "加载内核是否成功:" + success);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("test", "onCoreInitFinished" + "加载内核是否成功:");
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("test", "MyApplication attachBaseContext()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("test", "MyApplication onConfigurationChanged()");
    }
}
