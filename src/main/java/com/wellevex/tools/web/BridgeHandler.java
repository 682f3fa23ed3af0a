/*
 * A Java handler the page calls by name; it answers through the given callback.
 */
package com.wellevex.tools.web;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
