/*
 * Collects string key-value pairs in a LinkedHashMap, so they keep insertion order; putting a key
 * again replaces its value.
 */
package com.wellevex.tools.Game;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
