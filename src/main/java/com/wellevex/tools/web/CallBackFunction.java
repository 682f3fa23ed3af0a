/*
 * One-method callback that takes one string of data, so a lambda can implement it.
 */
package com.wellevex.tools.web;

public interface CallBackFunction {
    void onCallBack(String data);
}
