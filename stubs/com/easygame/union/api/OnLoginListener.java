/* Stand-in for the channel SDK's sign-in callback. */
package com.easygame.union.api;

import android.os.Bundle;

public interface OnLoginListener {
    void onLoginSuccess(Bundle data);

    void onLoginFailed(String errorMsg);
}
