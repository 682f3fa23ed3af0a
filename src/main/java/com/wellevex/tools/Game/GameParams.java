/*
 * Holds a page's JSON request so it can be handed to SDK calls; getMjson returns that same object.
 */
package com.wellevex.tools.Game;

import org.json.JSONObject;

public class GameParams {
    private JSONObject mjson;

    public GameParams(JSONObject json) {
        mjson = json;
    }

    public JSONObject getMjson() {
        return mjson;
    }
}
