/*
 * Callbacks through which the SDK reports login and payment outcomes to the screen.
 */
package com.wellevex.tools.Game;

import org.json.JSONObject;

public interface GameListener {
    void onReceiveLogin(boolean isSuccess, JSONObject jsonObject);

    void onReceivePay(boolean isSuccess, String data);
}
