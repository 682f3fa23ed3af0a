/*
 * Reads device identifiers: the IMEI through TelephonyManager, ANDROID_ID from secure settings,
 * and the OAID kept in CZZJDeviceHelper's static mOAID, which a lookup fills.
 */
package com.wellevex.tools.utils.devices;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class DeviceUtils {
    /**
     * Devices that keep the IMEI from the app (Android 10 and up) give "".
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission, getDeviceId throws SecurityException, and this
            // method then returns an empty string.
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Asks the vendor OAID service while no OAID is known; the answer lands in
     * CZZJDeviceHelper.mOAID.
     */
    public static String getOAID(Context context) {
        // The lookup runs only while mOAID is empty, and the method returns mOAID as it stands
        // once getDeviceIds returns. In GameJobsTest the device reports no support and the page
        // gets an empty OAID.
        if (TextUtils.isEmpty(CZZJDeviceHelper.mOAID)) {
            new CZZJDeviceHelper(new CZZJDeviceHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvailable(boolean isSupport, String oaid, String vaid, String aaid) {
                }

                @Override
                public void OnIdsAvailable(String ids) {
                    // The ids text is only logged, under the tag test.
                    Log.i("test", "OnIdsAvailable: " + ids);
                }
            }).getDeviceIds(context);
        }
        return CZZJDeviceHelper.mOAID;
    }
}
