/*
 * Declares the methods a WebView page can call, plus a helper object whose functions take the
 * bridge explicitly and forward each call to the handler returned by getHandler(). When
 * getHandler() returns null, the forwarded calls are dropped without error.
 */
package webapp

import android.webkit.JavascriptInterface
import app.connect.SuperappBridgeRegistry

/**
 * JavaScript bridge for WebView interaction.
 */
interface WebAppBridge {

    /**
     * Get the WebAppHandler for this bridge.
     */
    fun getHandler(): WebAppHandler?

    @JavascriptInterface
    fun onWebAppCheckHost(host: String): Boolean

    @JavascriptInterface
    fun onWebAppProxyInterceptAsyncRequest(requestId: String, method: String, body: String)

    @JavascriptInterface
    fun onWebAppProxyDeviceInfo(info: String)

    @JavascriptInterface
    fun onWebAppProxyAddAwaitRequest(requestId: String)

    /**
     * Helper object with @JavascriptInterface implementations.
     */
    object WebAppBridgeHelper {
        // Each helper carries @JavascriptInterface like the interface method it backs, but
        // receives the bridge as its first argument.
        @JavascriptInterface
        fun onWebAppCheckHost(bridge: WebAppBridge, host: String): Boolean {
            SuperappBridgeRegistry
            // Every host is rejected
            return false
        }

        @JavascriptInterface
        fun onWebAppProxyInterceptAsyncRequest(
            bridge: WebAppBridge,
            requestId: String,
            method: String,
            body: String
        ) {
            // Arguments are passed through unchanged, in the order the page supplied them.
            bridge.getHandler()?.interceptAsyncRequest(requestId, method, body)
        }

        @JavascriptInterface
        fun onWebAppProxyDeviceInfo(bridge: WebAppBridge, info: String) {
            bridge.getHandler()?.sendDeviceInfo(info)
        }

        @JavascriptInterface
        fun onWebAppProxyAddAwaitRequest(bridge: WebAppBridge, requestId: String) {
            bridge.getHandler()?.addAwaitRequest(requestId)
        }
    }
}
