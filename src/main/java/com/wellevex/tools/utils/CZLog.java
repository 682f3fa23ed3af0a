/*
 * Wraps android.util.Log so that messages are written only when BuildConfig.DEBUG is true, under
 * the fixed TAG unless the caller passes its own tag.
 */
package com.wellevex.tools.utils;

import android.util.Log;

import com.wellevex.BuildConfig;

public class CZLog {
    public static final String TAG = "chengzi";
    public static final Boolean LOG_DEBUG = BuildConfig.DEBUG;

    public CZLog() {
        Log.i(TAG, "open is " + LOG_DEBUG);
    }

    public static void i(String tag, String msg) {
        // This status line is written on every call, whatever LOG_DEBUG holds; only the caller's
        // message below is gated by the flag.
        Log.i(TAG, "open is " + LOG_DEBUG);
        if (LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (LOG_DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (LOG_DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (LOG_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (LOG_DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
