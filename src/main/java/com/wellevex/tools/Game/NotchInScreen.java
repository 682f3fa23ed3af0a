package com.wellevex.tools.Game;

import android.app.Activity;
import android.os.Build;

public class NotchInScreen {
    /**
     * True where the display reports a cutout (API 29 and up); older devices count as without.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && activity.getWindowManager().getDefaultDisplay().getCutout() != null;
    }
}
