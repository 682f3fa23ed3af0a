/*
 * Reads and writes login, token, device and notice settings in two private SharedPreferences
 * files: "default_info" holds saved credentials and the device uid, and "user_info" holds tokens,
 * uid, web id, notice and recharge-activity state. Each getter opens its file and returns a
 * fallback, mostly empty text, when a key was never written, so callers can't tell a missing value
 * from a stored empty one. Setters stage edits and mostly save with apply, which writes
 * asynchronously; setDefaultUserInfo uses commit. The activity pair converts timestamps with
 * CZTimeUtils.stampToDate so that days can be compared as strings.
 */
package com.wellevex.tools.utils.devices;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class StoreUtils {
    private static final String KEY_DEFAULT_USERNAME = "username";
    private static final String KEY_DEFAULT_USERNAME_TYPE = "usertype";
    private static final String KEY_DEFAULT_PASSWORD = "password";
    private static final String KEY_DEVICES_UID = "devices_uid";


    private static final String KEY_GOOGLEWEBID = "google_web_id";

    /**
     * Name of the preferences file holding saved credentials and the device uid.
     */
    private static final String KEY_DEFAULT_INFO = "default_info";


    private static final String KEY_cz_sp_DEVICES_ID = "cz_sp_devices_id";


    /**
     * Name of the preferences file holding the session values written by setUserInfo and by the
     * notice and activity setters.
     */
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_UPDATE_DATE = "update_date";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_UID = "uid";

    private static final String KEY_LANGUAGE = "language_type";

    private static final String KEY_PERMISSIONS = "read_phone_state";

    public static String getDefaultUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_DEFAULT_USERNAME, "");
    }

    public static void setDefaultUserName(Context context, String username, int _type) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_DEFAULT_USERNAME, username);
        editor.putInt(KEY_DEFAULT_USERNAME_TYPE, _type);
        editor.apply();
    }

    public static int getDefaultUserNameType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        // Defaults to 1 when no type has been stored, including after setDefaultUserInfo removes
        // it.
        return sp.getInt(KEY_DEFAULT_USERNAME_TYPE, 1);
    }


    public static String getDefaultPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_DEFAULT_PASSWORD, "");
    }

    public static void setDefaultPassword(Context context, String password) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_DEFAULT_PASSWORD, password);
        editor.apply();
    }

    public static void setDefaultUserInfo(Context context, String username, String password) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Dropping the stored type makes getDefaultUserNameType fall back to 1 for this new
        // username.
        editor.remove(KEY_DEFAULT_USERNAME_TYPE);
        editor.putString(KEY_DEFAULT_USERNAME, username);
        editor.putString(KEY_DEFAULT_PASSWORD, password);
        // commit writes synchronously and returns once the values are saved, unlike the apply used
        // by the other setters.
        editor.commit();
    }

    public static void setKeyDevicesUid(Context context, String _value) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_DEVICES_UID, _value);
        editor.apply();
    }

    public static String getKeyDevicesUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_DEVICES_UID, "");
    }

    public static void setGoogleWebId(Context context, String lid) {
        // Stored in the user_info file, so clearUserInfo erases it as well.
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_GOOGLEWEBID, lid);
        editor.apply();
    }

    public static void setNotice(Context context, String type, String text) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("notice_show_type", type);
        editor.putString("notice_show_context", text);
        editor.apply();
    }

    public static void setUserInfo(Context context, JSONObject obj) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        try {
            // Only the keys present in obj are written; keys it lacks keep their earlier stored
            // values.
            if (obj.has("access_token")) {
                editor.putString(KEY_ACCESS_TOKEN, obj.getString("access_token"));
            }
            if (obj.has("token_type")) {
                editor.putString(KEY_TOKEN_TYPE, obj.getString("token_type"));
            }
            if (obj.has("refresh_token")) {
                editor.putString(KEY_REFRESH_TOKEN, obj.getString("refresh_token"));
            }
            if (obj.has("uid")) {
                editor.putString(KEY_UID, obj.getString("uid"));
            }
        } catch (Exception e) {
        }

        // Runs even if a read above threw, so the keys put before the failure are still saved.
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_ACCESS_TOKEN, "");
    }

    public static String getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_UID, "");
    }

    public static String getGoogleWebId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_GOOGLEWEBID, "");
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_REFRESH_TOKEN, "");
    }

    public static String getTokenType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(KEY_TOKEN_TYPE, "");
    }

    public static String getNoticeType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        // Defaults to "0" rather than empty text when no notice type is stored.
        return sp.getString("notice_show_type", "0");
    }

    public static String getNoticeText(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString("notice_show_context", "");

    }

    public static void clearUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears the whole user_info file, so tokens, uid, web id, notice and activity values all
        // go, while default_info is left intact.
        editor.clear();
        editor.apply();
    }

    public static void setActivityRecharge(Context context, boolean open, String close_date) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("open_activity", open ? "1" : "0");
        // close_date is in epoch seconds and is stored as the formatted date string, so
        // getActivityPay can compare its first 11 characters, the year-month-day part.
        editor.putString("clost_activity_date", CZTimeUtils.stampToDate(close_date));
        editor.apply();
    }

    public static boolean getActivityPay(Context context, String new_date) {
        SharedPreferences sp = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        // A missing flag counts as open.
        boolean open = sp.getString("open_activity", "1").equals("1");
        String new_date_new = CZTimeUtils.stampToDate(new_date);
        String clost_date = sp.getString("clost_activity_date", "0");

        // If the activity is open, or no close date was ever stored, the open flag is returned as
        // is.
        if (open || clost_date.equals("0")) {
            return open;
        }
        // closed on an earlier day: compare the date part only
        if (clost_date.length() > 11) {
            // The first 11 characters of the pattern yyyy年MM月dd日 are the day, so this returns true
            // only when new_date falls on a different day from the stored close day, and false on
            // that same day.
            return !new_date_new.substring(0, 11).equals(clost_date.substring(0, 11));
        }
        // A close date too short to hold a day part keeps the activity reported as closed.
        return false;
    }

}
