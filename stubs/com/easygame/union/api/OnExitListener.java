/* Stand-in for the channel SDK's exit callback. */
package com.easygame.union.api;

public interface OnExitListener {
    void onSdkExit();
}
