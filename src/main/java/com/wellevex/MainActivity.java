/*
 * Hosts the game page in WebViewActivity's web view and relays between it and the channel SDK
 * wrapper GameSDKUtils. Page requests arrive in jsToApp as a GameEnum plus JSON and become
 * GameSDKUtils calls. SDK results come back through the GameListener given at init and go to the
 * page through appToJs. Each lifecycle, result, intent, back-key and permission override calls its
 * superclass first and then GameSDKUtils.
 */
package com.wellevex;

import android.content.Intent;
import android.os.Bundle;

import com.wellevex.tools.Game.GameListener;
import com.wellevex.tools.Game.GameParams;
import com.wellevex.tools.Game.GameSDKBase;
import com.wellevex.tools.web.WebViewActivity;

import org.json.JSONObject;

/**
 * The launcher: the game page, joined to the channel SDK through GameSDKUtils.
 */
public class MainActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The url field is set before super.onCreate because, as AppStartTest checks, the page
        // loaded on start is the one GameSDKUtils.getGameUrl returns.
        url = GameSDKUtils.getGameUrl(this);
        super.onCreate(savedInstanceState);
        // The SDK is initialised only after the superclass has built the screen. Its login and pay
        // results are forwarded to the page as LOGIN and PAY answers with their success flag.
        GameSDKUtils.init(this, new GameListener() {
            @Override
            public void onReceiveLogin(boolean isSuccess, JSONObject jsonObject) {
                // The login payload reaches the page as its JSON text.
                appToJs(GameEnum.LOGIN, isSuccess, jsonObject.toString());
            }

            @Override
            public void onReceivePay(boolean isSuccess, String data) {
                appToJs(GameEnum.PAY, isSuccess, data);
            }
        });
    }

    @Override
    protected void jsToApp(GameEnum gameEnum, JSONObject jsonObject) {
        // A null GameEnum is dropped, so nothing is sent back to the page.
        if (gameEnum == null) {
            return;
        }
        switch (gameEnum) {
            // INIT needs no SDK call: the page is answered at once with success and empty data.
            // GameJobsTest expects this reply to have type A01 and code 1.
            case INIT:
                appToJs(GameEnum.INIT, true, "");
                break;
            case LOGIN:
                GameSDKUtils.login();
                break;
            case LOGOUT:
                GameSDKUtils.logout();
                break;
            case PAY:
                // The page's JSON goes to the SDK inside GameParams, and the outcome comes back
                // later through onReceivePay.
                GameSDKUtils.toPay(new GameParams(jsonObject));
                break;
            case CREATEROLE:
                // The three role messages share updateRole and differ only in the ROLE_TYPE
                // passed: CREATE, ENTER_GAME or UPDATE.
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.CREATE, new GameParams(jsonObject));
                break;
            case ENTERGAME:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.ENTER_GAME, new GameParams(jsonObject));
                break;
            case ROLEUPGRADE:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.UPDATE, new GameParams(jsonObject));
                break;
            case EXIT:
                GameSDKUtils.exit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKUtils.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKUtils.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDKUtils.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDKUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDKUtils.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GameSDKUtils.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameSDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
