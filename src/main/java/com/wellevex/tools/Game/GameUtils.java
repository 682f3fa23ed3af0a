/*
 * Small resource helpers: one reads the string resource named app_abb_name, looked up by name at
 * run time, and one tells whether the current configuration is portrait.
 */
package com.wellevex.tools.Game;

import android.content.Context;
import android.content.res.Configuration;

import com.wellevex.tools.utils.ResSystemUtils;

public class GameUtils {
    public static String getAppAbbName(Context context) {
        // If no such string exists, the identifier is 0 and getString throws
        // Resources.NotFoundException.
        return context.getString(ResSystemUtils.getIdentifier(context, "app_abb_name", "string"));
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
