package com.vk.superapp.browser.internal.delegates.presenters

import android.webkit.WebView
import app.bridge.api.BackgroundWorkPolicy
import app.bridge.api.JsApiEventSender
import app.bridge.api.JsEventHandler
import com.google.gson.Gson
import com.vk.superapp.browser.internal.bridges.BackgroundWork
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.BaseBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.runOnMainThread
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONObject

/**
 * The browser screen's presenter: it sends the bridge's results and events to the page of the
 * screen's web view, as window messages of the form {type, data}.
 */
open class BrowserPresenter(
    val view: BaseBrowserFragment,
    val config: PresenterConfig,
) : JsApiEventSender {

    /** The page's web view, set by the screen once it has made one. */
    var webView: WebView? = null

    /**
     * Methods run only while the screen is in front; otherwise the page gets INACTIVE_SCREEN when
     * fullstack is set.
     */
    override fun checkForBackgroundWork(eventType: JsApiMethodType, fullstack: Boolean): Boolean {
        if (view.isResumed) return true
        if (fullstack) sendEventFailed(eventType, VkAppsErrors.Client.INACTIVE_SCREEN)
        return false
    }

    override fun checkForBackgroundWork(handler: JsEventHandler, fullstack: Boolean): Boolean =
        view.isResumed || BackgroundWorkPolicy.getBackgroundWork(handler.eventNames) == BackgroundWork.ALLOWED

    override fun sendEventFailed(
        eventType: JsApiMethodType,
        errorType: VkAppsErrors.Client,
        message: String?,
        details: Pair<String, Any>?,
        trkey: String?
    ) {
        val error = errorType.createError(message)
        details?.let { error.optJSONObject("error_data")?.put(it.first, it.second) }
        sendEventFailed(eventType, error, trkey)
    }

    override fun sendEventSuccess(eventType: JsApiMethodType, data: JSONObject, trkey: String?) {
        trkey?.let { data.put("request_id", it) }
        post(eventType.method + "Result", data)
    }

    override fun sendEventFailed(eventType: JsApiMethodType, error: JSONObject, trkey: String?) {
        trkey?.let { error.put("request_id", it) }
        post(eventType.method + "Failed", error)
    }

    override fun sendResponse(event: EventNames, response: Any) {
        post(event.name, JSONObject(Gson().toJson(response)))
    }

    override fun sendEvent(event: JsApiEvent, data: JSONObject) {
        post(event.name, data)
    }

    private fun post(type: String, data: JSONObject) {
        val message = JSONObject().put("type", type).put("data", data)
        runOnMainThread {
            webView?.evaluateJavascript("window.postMessage($message, '*')", null)
        }
    }
}
