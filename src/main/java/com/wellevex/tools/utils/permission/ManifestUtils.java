/*
 * Checks whether READ_PHONE_STATE is granted to the activity and, if not, asks PermissionChecker
 * to request it; either way the outcome is logged.
 */
package com.wellevex.tools.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.wellevex.tools.Game.LogUtils;

public class ManifestUtils {
    public static void checkSelfPermission(Activity context) {
        int hasReadPhoneStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            LogUtils.i("-------> 需要动态获取权限");
            // The activity is passed on because runtime permission requests are made from an
            // Activity.
            PermissionChecker.getInstance().requestReadPhoneState(context);
        }else{
            LogUtils.i("-------> 不需要动态获取权限");
        }
    }
}
