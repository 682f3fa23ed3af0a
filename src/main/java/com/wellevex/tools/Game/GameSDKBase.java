/*
 * Static state shared by SDK code: a context and a listener, plus the kinds of role report.
 * getActivity returns the context only when it is an Activity, and null otherwise.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.content.Context;

public class GameSDKBase {
    protected static Context mContext;
    protected static GameListener mGameListener;

    public static Activity getActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    public enum ROLE_TYPE {
        CREATE,
        ENTER_GAME,
        UPDATE
    }
}
