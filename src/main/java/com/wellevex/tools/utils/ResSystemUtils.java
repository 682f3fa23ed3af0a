/*
 * Finds resource ids by name and type in the app's own package at run time, for layouts, views,
 * colours or any other type.
 */
package com.wellevex.tools.utils;

import android.content.Context;

public class ResSystemUtils {
    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists, so callers must check for 0
        // rather than expect an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
