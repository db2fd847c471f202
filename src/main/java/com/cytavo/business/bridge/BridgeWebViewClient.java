/*
 * Page calls come in through JsInterface and are posted to the main thread, where
 * onMessageFromPage either finishes a stored native callback or passes the request, with a reply
 * function, to a named or the default BridgeHandler. Native calls build a JSON message, store any
 * callback under a new native id and go through dispatch, which queues until the first
 * onPageFinished and then evaluates script in the page.
 */
package com.cytavo.business.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H5 页面与客户端互相调用的桥。页面加载完后注入 window.WebViewJavascriptBridge：
 * 页面用 callHandler(name, data, callback) 调用客户端用 registerHandler 登记的处理者（没有同名的交给默认处理者），
 * 客户端用 callHandler 调用页面登记的处理者；双方的回复都经回调送回。消息是 JSON 文本：
 * {handlerName, data, callbackId} 或回复 {responseId, responseData}。页面就绪前客户端发出的消息先排队。
 */
public class BridgeWebViewClient extends WebViewClient {

    public interface CallBackFunction {
        void callback(Object data);
    }

    public interface BridgeHandler {
        void request(Object data, CallBackFunction function);
    }

    private static final String JS_INTERFACE = "CytavoNativeBridge";
    /**
     * The script returns at once when the bridge already exists, so injecting it again on each
     * finished page keeps the page's registered handlers and pending callbacks; it fires
     * WebViewJavascriptBridgeReady after defining the bridge.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1;"
            + "function send(m){" + JS_INTERFACE + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "send:function(d,cb){this.callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];"
            + "var reply=function(r){if(m.callbackId){send({responseId:m.callbackId,responseData:r});}};"
            + "if(h){h(m.data,reply);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null until the first onPageFinished; while it is non-null, dispatch only appends to it.
     */
    private List<String> startupMessages = new ArrayList<String>();
    /**
     * Grows by one for each native call with a callback, so ids run native_cb_1, native_cb_2 and
     * so on and never clash with the page's js_cb_ ids.
     */
    private long uniqueId;

    public BridgeWebViewClient(WebView webView, BridgeHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        // Only the @JavascriptInterface method send is reachable from the page, under the name the
        // injected script calls.
        webView.addJavascriptInterface(new JsInterface(), JS_INTERFACE);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** 调用页面登记的 handlerName，页面的回复交给 callback（可为 null）。 */
    public void callHandler(String handlerName, Object data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // A null data is sent as JSON null; JSONObject.put throws for a NaN or infinite
            // number, and then nothing is sent and no callback is stored, since the callback is
            // put after the data.
            message.put("data", data == null ? JSONObject.NULL : data);
            if (callback != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatch(message.toString());
    }

    private void dispatch(String json) {
        if (startupMessages != null) {
            startupMessages.add(json);
            return;
        }
        // quote turns the JSON text into a JavaScript string literal, which
        // _handleMessageFromNative reads back with JSON.parse.
        String quoted = JSONObject.quote(json);
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + quoted + ");", null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge script goes in before the queue is flushed, so the queued calls find
        // _handleMessageFromNative defined.
        view.evaluateJavascript(BRIDGE_JS, null);
        List<String> queued = startupMessages;
        // The field is cleared before the loop because dispatch would otherwise put each message
        // straight back into the queue.
        startupMessages = null;
        if (queued != null) {
            for (String json : queued) {
                dispatch(json);
            }
        }
    }

    /** 处理页面发来的一条消息（在主线程）。 */
    private void onMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        // A responseId marks the page's answer to an earlier native call; removing the callback
        // means a second answer with the same id is ignored.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void callback(Object data) {
                // Without a callbackId the page asked for no answer, so whatever the handler
                // replies is dropped.
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data == null ? JSONObject.NULL : data);
                } catch (JSONException e) {
                    return;
                }
                dispatch(response.toString());
            }
        };
        // The page's send calls callHandler with a null name, which JSON.stringify writes as null;
        // such messages, and names nobody registered, go to the default handler.
        String handlerName = message.isNull("handlerName") ? null : message.optString("handlerName");
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            // With neither a named nor a default handler the message is dropped and the page's
            // callback is never called.
            handler.request(message.isNull("data") ? null : message.opt("data"), reply);
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void send(final String json) {
            // The interface method runs on a WebView thread, not the main one; posting keeps
            // message handling and the handler maps on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onMessageFromPage(json);
                }
            });
        }
    }
}
