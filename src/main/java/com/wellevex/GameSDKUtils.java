/*
 * Bridges the game's GameListener to the EgSDK channel SDK: init stores the context and listener
 * in fields inherited from GameSDKBase and registers a logout listener, after which login,
 * updateRole, toPay and exit pass game data to EgSDK. Results come back through the static
 * listeners, which turn the SDK's Bundle results into JSON for mGameListener. One static RoleInfo
 * is created in init, filled by updateRole and handed to the exit call, so init must run before
 * any other method. The lifecycle methods forward Activity callbacks to EgSDK and do nothing while
 * getActivity() returns null.
 */
package com.wellevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.wellevex.tools.Game.GameListener;
import com.wellevex.tools.Game.GameParams;
import com.wellevex.tools.Game.GameSDKBase;
import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.Game.LogUtils;
import com.easygame.union.api.EgSDK;
import com.easygame.union.api.OnExitListener;
import com.easygame.union.api.OnLoginListener;
import com.easygame.union.api.OnLogoutListener;
import com.easygame.union.api.OnPayListener;
import com.easygame.union.api.PayInfo;
import com.easygame.union.api.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKUtils extends GameSDKBase {
    /**
     * Shared across calls: updateRole overwrites its fields in place and exit passes the same
     * instance, so it holds whatever role was last reported.
     */
    private static RoleInfo roleInfo;
    private static OnLoginListener mOnLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(Bundle data) {
            try {
                JSONObject jsonObject = new JSONObject();
                // For example user id u1 and token t1 become the keys userId=u1, token=t1 and
                // gameType=jyw, the last taken from the build flavor.
                jsonObject.put("userId", data.getString("key_user_id"));
                jsonObject.put("token", data.getString("key_token"));
                jsonObject.put("gameType", BuildConfig.FLAVOR);
                mGameListener.onReceiveLogin(true, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Failed logins are not passed on, so the game receives no callback in that case.
        @Override
        public void onLoginFailed(String errorMsg) {
        }
    };
    /**
     * Only success reaches the game listener, with the order id. Failure and cancel do nothing.
     */
    private static OnPayListener mOnPayListener = new OnPayListener() {
        @Override
        public void onPaySuccess(Bundle data) {
            try {
                // The order id is read from the SDK's result Bundle; unlike login, the listener
                // receives the JSON as a string rather than a JSONObject.
                String orderid = data.getString("key_order_id");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderid", orderid);
                mGameListener.onReceivePay(true, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPayFailed(String errorMsg) {
        }

        @Override
        public void onPayCancel() {
        }
    };
    private static OnLogoutListener mOnLogoutListener = new OnLogoutListener() {
        @Override
        public void onLogout(Bundle data) {
            // Any logout reported by the SDK immediately starts a new login with the same stored
            // context.
            GameSDKUtils.login();
        }
    };

    public static String getGameUrl(Context context) {
        // The address is a fixed base followed by the app abbreviation that GameUtils derives from
        // the context.
        return "https://sdk.game-portal.example/channel/init/game/" + GameUtils.getAppAbbName(context);
    }

    /**
     * Must run first: login, logout, toPay and exit cast mContext to Activity, so a non-Activity
     * context here makes those calls throw ClassCastException. Each call also replaces the
     * RoleInfo, dropping earlier role data.
     */
    public static void init(Context application, GameListener listener) {
        mContext = application;
        mGameListener = listener;
        roleInfo = new RoleInfo();
        EgSDK.onActivityCreate(getActivity());
        EgSDK.setOnLogoutListener(mOnLogoutListener);
    }

    public static void login() {
        EgSDK.invokeLogin((Activity) mContext, mOnLoginListener);
    }

    public static void logout() {
        EgSDK.invokeLogout((Activity) mContext);
    }

    public static void updateRole(GameSDKBase.ROLE_TYPE roleType, GameParams g) {
        LogUtils.e("来到了这里");
        Log.e("11111", "来到了这路");
        JSONObject params = g.getMjson();
        // Keys are read in order and a missing one throws JSONException, which is only printed;
        // fields set before it keep new values and later ones keep old values. For example, if
        // rolelevel is absent, id and name change but level, server id and server name stay as
        // before, and the role is still reported below.
        try {
            roleInfo.setRoleId(params.getString("roleid"));
            roleInfo.setRoleName(params.getString("rolename"));
            roleInfo.setRoleLevel(params.getString("rolelevel"));
            roleInfo.setServerId(params.getString("serverid"));
            roleInfo.setServerName(params.getString("servername"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("11111", "来到了这里:" + roleInfo.toString());
        // ENTER_GAME reports entering the game, CREATE and UPDATE both go to onRoleInfoChange, and
        // any other type only updates the shared RoleInfo.
        switch (roleType) {
            case ENTER_GAME:
                EgSDK.onEnterGame(roleInfo);
                Log.e("11111", "来到了这里:上传角色游戏");
                return;
            case CREATE:
            case UPDATE:
                EgSDK.onRoleInfoChange(roleInfo);
                Log.e("11111", "来到了这里:更新");
                return;
            default:
                return;
        }
    }

    public static void toPay(GameParams g) {
        JSONObject params = g.getMjson();
        try {
            PayInfo payInfo = new PayInfo();
            String moneyStr = params.getString("money");
            // An empty string counts as 0; otherwise the value is parsed as a double and truncated
            // toward zero, so 6.99 becomes price 6. A non-numeric string throws
            // NumberFormatException, which the JSONException handler does not catch.
            if (moneyStr.equals("")) {
                moneyStr = "0";
            }
            int money = (int) Double.parseDouble(moneyStr);
            payInfo.setPrice(money);
            payInfo.setPriceUnit(0);
            // A missing key among these throws before invokePay, so the SDK is never asked to
            // charge with partly filled data.
            payInfo.setOrderId(params.getString("orderid"));
            payInfo.setServerId(params.getString("serverid"));
            payInfo.setServerName(params.getString("servername"));
            payInfo.setRoleId(params.getString("roleid"));
            payInfo.setRoleName(params.getString("rolename"));
            payInfo.setRoleLevel(params.getString("level"));
            payInfo.setExt1(params.getString("ext1"));
            payInfo.setExt2(params.getString("ext2"));
            Log.i("test", "==--->" + params.getString("orderid"));
            EgSDK.invokePay((Activity) mContext, payInfo, mOnPayListener);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("test", "错误：" + e.getMessage());
        }
    }

    public static void exit() {
        // The SDK decides whether to exit; only its onSdkExit callback kills the process, and it
        // receives the last reported role.
        EgSDK.invokeExit((Activity) mContext, roleInfo, new OnExitListener() {
            @Override
            public void onSdkExit() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public static void exitGame() {
        // Kills the process at once without going through the SDK.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void onRestart() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityRestart(getActivity());
    }

    public static void onResume() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityResume(getActivity());
    }

    public static void onStart() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityStart(getActivity());
    }

    public static void onStop() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityStop(getActivity());
    }

    public static void onPause() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityPause(getActivity());
    }

    public static void onTerminate() {
    }

    public static void onDestroy() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityDestroy(getActivity());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() == null) {
            return;
        }
        // Every result is forwarded unfiltered, including request codes the game itself uses.
        EgSDK.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityBackPressed(getActivity());
    }

    public static void attachBaseContext(Context context) {
    }

    public static void onConfigurationChanged(Configuration configuration) {
    }

    public static void onNewIntent(Intent intent) {
        if (getActivity() == null) {
            return;
        }
        EgSDK.onActivityNewIntent(getActivity(), intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
