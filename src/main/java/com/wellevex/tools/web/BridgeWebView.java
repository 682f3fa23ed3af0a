/*
 * Runs two-way messaging between Java and the page. Java calls callHandler, which stores the
 * callback under a new id and evaluates _handleMessageFromJava in the page; the page answers
 * through JavaBridge.response, which removes and runs that callback. The page calls Java through
 * JavaBridge.send, which looks up the named handler on the UI thread. If the page gave a callback
 * id, the handler's answer is sent back with an empty handler name. The bridge methods reach both
 * maps only through post.
 */
package com.wellevex.tools.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Joins the page's WebViewJavascriptBridge (assets/WebViewJavascriptBridge.js, put into each page
 * when it finishes loading) to handlers registered here, both ways, through the JS object
 * "WebViewJavascriptBridgeJava".
 */
public class BridgeWebView extends WebView {
    private static final String SCRIPT = "WebViewJavascriptBridge.js";
    /**
     * Maps handler names to handlers; registering a name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Pending Java-side callbacks by id. Each is removed when its answer arrives, and one whose
     * answer never comes stays in the map.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    /**
     * Counter for callback ids. It is raised before use, so the first id is java_cb_1.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new JavaBridge(), "WebViewJavascriptBridgeJava");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge script is evaluated on every finished load, because a newly loaded
                // page has none of the previous page's JavaScript objects.
                evaluateJavascript(readScript(), null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "java_cb_" + (++uniqueId);
        callbacks.put(callbackId, callBack);
        sendToPage(handlerName, data, callbackId);
    }

    /** An empty handler name answers the page's callback of that id. */
    private void sendToPage(String handlerName, String data, String callbackId) {
        // Each argument goes through JSONObject.quote, so quotes or newlines in the data cannot
        // break the script, and a null value becomes an empty string literal.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ");", null);
    }

    private String readScript() {
        try (InputStream in = getContext().getAssets().open(SCRIPT)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one token. A missing asset is logged and gives an empty script.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** What the page's script calls; it may come on any thread, so the work runs on the UI thread. */
    public class JavaBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    // Messages for unregistered names are dropped without any answer to the page.
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            // A null or empty callback id means no reply is sent, whatever the
                            // handler answers.
                            if (callbackId != null && !callbackId.isEmpty()) {
                                sendToPage("", answer, callbackId);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    // remove makes each callback run at most once; an unknown or repeated id does
                    // nothing.
                    CallBackFunction callBack = callbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
