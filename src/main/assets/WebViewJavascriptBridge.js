// The page's side of BridgeWebView: WebViewJavascriptBridge.callHandler / registerHandler over the
// app's JS object WebViewJavascriptBridgeJava.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 0;
    var java = window.WebViewJavascriptBridgeJava;

    window.WebViewJavascriptBridge = {
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, callback) {
            var callbackId = '';
            if (callback) {
                callbackId = 'js_cb_' + (++uniqueId);
                callbacks[callbackId] = callback;
            }
            java.send(handlerName, typeof data === 'string' ? data : JSON.stringify(data), callbackId);
        },
        _handleMessageFromJava: function (handlerName, data, callbackId) {
            if (!handlerName) {
                var callback = callbacks[callbackId];
                delete callbacks[callbackId];
                if (callback) {
                    callback(data);
                }
                return;
            }
            var handler = handlers[handlerName];
            if (handler) {
                handler(data, function (answer) {
                    java.response(callbackId, typeof answer === 'string' ? answer : JSON.stringify(answer));
                });
            }
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
