/* Stand-in for the channel SDK's sign-out callback. */
package com.easygame.union.api;

import android.os.Bundle;

public interface OnLogoutListener {
    void onLogout(Bundle data);
}
