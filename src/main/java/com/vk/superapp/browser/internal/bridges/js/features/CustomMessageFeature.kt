/*
 * Routes a custom message from the JS bridge to a handler registered in JsFeatureRegistry. The
 * call is validated first, then its action is checked against a per-app allow list. After that, on
 * the UI thread, an async handler is tried first and a sync handler second. Results and failures
 * go back through the bridge under CUSTOM_MESSAGE.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.AsyncRunner
import org.json.JSONObject

internal open class CustomMessageFeature(open val bridge: JsBridge) {

    fun handleCustomMessage(dataJson: String?) {
        // If checkMethodCall rejects the call, nothing more is sent from this method.
        if (!bridge.checkMethodCall(JsApiMethodType.CUSTOM_MESSAGE, dataJson)) return
        try {
            // Bad JSON or a missing "action" throws, and the catch turns that into sendException;
            // an absent "payload" becomes null.
            val root = JSONObject(dataJson)
            val action = root.getString("action")
            val payload = root.optJSONObject("payload")
            if (!isMethodAllowed(action)) {
                bridge.sendError(
                    JsApiMethodType.CUSTOM_MESSAGE,
                    VkAppsErrors.Client.ACCESS_DENIED
                )
                return
            }
            // Dispatch is posted to the UI thread; when an async handler exists, the sync registry
            // is never consulted.
            AsyncRunner.runOnUiThread {
                // 1) async via registry
                if (dispatchAsyncAction(action, payload)) return@runOnUiThread
                // 2) sync via registry
                dispatchSyncAction(action, payload)
            }
        } catch (e: Exception) {
            bridge.sendException(JsApiMethodType.CUSTOM_MESSAGE, e)
        }
    }

    private fun dispatchSyncAction(action: String, payload: JSONObject?) {
        // A null result is reported as UNSUPPORTED_PLATFORM, so an action with neither kind of
        // handler ends here.
        val result = JsFeatureRegistry.invokeSyncHandler(action, payload)
        if (result == null) {
            bridge.sendError(
                JsApiMethodType.CUSTOM_MESSAGE,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM
            )
        } else {
            bridge.sendResult(JsApiMethodType.CUSTOM_MESSAGE, result)
        }
    }

    private fun dispatchAsyncAction(action: String, payload: JSONObject?): Boolean {
        // Returns false when the registry gives nothing back, so the caller falls back to the sync
        // path.
        val single = JsFeatureRegistry.invokeAsyncHandler(action, payload) ?: return false
        val actionHandler: (JSONObject) -> Unit = { result ->
            bridge.sendResult(JsApiMethodType.CUSTOM_MESSAGE, result)
        }
        val errorHandler: (Throwable) -> Unit = { error ->
            bridge.sendException(JsApiMethodType.CUSTOM_MESSAGE, error)
        }
        val disposable = single.subscribe(actionHandler, errorHandler)
        // The subscription is added to the view's eventBus only when a presenter and a view exist;
        // true is returned in either case.
        bridge.presenter()?.view?.eventBus?.add(disposable)
        return true
    }

    private fun isMethodAllowed(method: String?): Boolean {
        // A presenter whose isFromCache() is true allows any action. Otherwise the action must be
        // in the set keyed by getStartTime(). A key with no entry gives null, and the call is
        // denied.
        val allowed = appMethodWhitelist[bridge.presenter()?.getStartTime()]
        return bridge.presenter()?.isFromCache() == true ||
            allowed?.contains(method ?: "") == true
    }

    companion object {
        /**
         * Holds a single entry that maps one key to two allowed action names.
         */
        private val appMethodWhitelist = mapOf(
            51903384L to setOf("market_checkout_order", "force_external_redirect_ozon"),
        )
    }
}
