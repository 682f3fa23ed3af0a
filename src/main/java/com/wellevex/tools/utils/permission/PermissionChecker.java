/*
 * A single shared instance asks the user for READ_PHONE_STATE, which getIMEI needs. The user's
 * answer reaches the activity's onRequestPermissionsResult with request code 1.
 */
package com.wellevex.tools.utils.permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionChecker {
    private static final int REQUEST_READ_PHONE_STATE = 1;
    private static final PermissionChecker instance = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return instance;
    }

    public void requestReadPhoneState(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
    }
}
