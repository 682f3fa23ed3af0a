/*
 * Stand-in for the channel SDK (a sign-in and billing service that can't be had here). Lifecycle
 * calls do nothing; sign-in signs in a guest (the device's ANDROID_ID, a fresh token); pay answers
 * unpaid unless a test's own call to setPaid says otherwise; exit confirms at once.
 */
package com.easygame.union.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class EgSDK {
    private static final String TAG = "EgSDK";
    private static OnLogoutListener logoutListener;
    private static boolean paid;

    /** For tests only: whether the next payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void setOnLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public static void invokeLogin(Activity activity, OnLoginListener listener) {
        Bundle data = new Bundle();
        data.putString("key_user_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        data.putString("key_token", UUID.randomUUID().toString());
        listener.onLoginSuccess(data);
    }

    public static void invokeLogout(Activity activity) {
        if (logoutListener != null) {
            logoutListener.onLogout(new Bundle());
        }
    }

    public static void invokePay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        if (!paid) {
            listener.onPayFailed("unpaid");
            return;
        }
        Bundle data = new Bundle();
        data.putString("key_order_id", payInfo.getOrderId());
        listener.onPaySuccess(data);
    }

    public static void invokeExit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        listener.onSdkExit();
    }

    public static void onEnterGame(RoleInfo roleInfo) {
        Log.i(TAG, "onEnterGame " + roleInfo);
    }

    public static void onRoleInfoChange(RoleInfo roleInfo) {
        Log.i(TAG, "onRoleInfoChange " + roleInfo);
    }

    public static void onActivityCreate(Activity activity) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityRestart(Activity activity) {
    }

    public static void onActivityResume(Activity activity) {
    }

    public static void onActivityPause(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void onActivityDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityBackPressed(Activity activity) {
    }
}
