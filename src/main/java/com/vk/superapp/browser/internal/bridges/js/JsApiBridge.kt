package com.vk.superapp.browser.internal.bridges.js

import android.app.Activity
import android.content.Context
import app.bridge.api.JsApiEventSender
import app.bridge.api.JsEventHandler
import app.miniapp.view.MiniAppScreen
import app.webview.WebViewHolder
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.data.ShareType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONObject
import rentelix.messages.BridgeMarker
import rentelix.messages.BridgeResponse

/**
 * The mini app's JS bridge as its features and callbacks see it: it checks each call, remembers
 * the call's request_id, and hands every reply to the [sender] that writes it to the page.
 * Callers of several generations name the same member differently; each alias below runs the one
 * implementation next to it.
 */
open class JsApiBridge internal constructor(private val sender: JsApiEventSender) {

    /**
     * The open mini app, set by its host screen; null while none is shown. The activity contexts
     * below are its view's activity.
     */
    @get:JvmName("miniAppDataValue")
    var miniAppData: MiniAppScreen.MiniAppData? = null

    private val requestIds = HashMap<JsApiMethodType, String>()

    /** The web view the page runs in, set by its host screen. */
    var webViewHolder: WebViewHolder? = null

    /** The login the page signs in with; empty until the host sets one. */
    var authInfo: VkAuthState = VkAuthState.byLogin("", "", null)

    fun miniAppData(): MiniAppScreen.MiniAppData? = miniAppData

    fun getMiniAppData(): MiniAppScreen.MiniAppData? = miniAppData

    fun getCurrentMiniApp(): MiniAppScreen.MiniAppData? = miniAppData

    @get:JvmName("contextValue")
    val context: Context?
        get() = miniAppData?.view?.activity

    fun getContext(): Context? = context

    fun hostContext(): Context? = context

    /**
     * For dialogs, which need an activity window; throws when no mini app is shown.
     */
    fun getActivityContext(): Activity = checkNotNull(miniAppData).view.activity

    /**
     * A call may go on only when the sender allows its method now (background work). The
     * request_id of a JSON object argument is kept for [getRequestId]; other arguments are left to
     * the caller to parse.
     */
    fun validate(methodType: JsApiMethodType, jsonString: String?): Boolean {
        if (!sender.checkForBackgroundWork(methodType)) return false
        val requestId = jsonString?.let { runCatching { JSONObject(it).optString("request_id") }.getOrNull() }
        if (requestId.isNullOrEmpty()) requestIds.remove(methodType) else requestIds[methodType] = requestId
        return true
    }

    /**
     * Whether the method may run now (the page is in front or the method may work in the
     * background).
     */
    fun checkForBackgroundWork(methodType: JsApiMethodType): Boolean = sender.checkForBackgroundWork(methodType)

    fun validateCommand(methodType: JsApiMethodType, jsonString: String?): Boolean = validate(methodType, jsonString)

    /**
     * A blocked mini app gets ACCESS_DENIED for the method; the caller then returns without a
     * reply of its own.
     */
    fun isBlocked(methodType: JsApiMethodType): Boolean {
        val blocked = miniAppData?.isBlocked == true
        if (blocked) sendEventFailed(methodType, VkAppsErrors.Client.ACCESS_DENIED)
        return blocked
    }

    fun isCommandBlocked(methodType: JsApiMethodType): Boolean = isBlocked(methodType)

    fun getRequestId(methodType: JsApiMethodType): String? = requestIds[methodType]

    fun sendEventSuccess(methodType: JsApiMethodType, jsonData: JSONObject) {
        sender.sendEventSuccess(methodType, jsonData, requestIds[methodType])
    }

    fun sendMethodResult(methodType: JsApiMethodType, jsonData: JSONObject) = sendEventSuccess(methodType, jsonData)

    /**
     * The request_id of a call's raw JSON data; null when it has none or the data is not JSON.
     */
    fun getRequestId(data: String?): String? =
        data?.let { runCatching { JSONObject(it).optString("request_id") }.getOrNull() }?.ifEmpty { null }

    fun extractRequestId(data: String?): String? = getRequestId(data)

    /**
     * Answers [requestId] when it is known, else the request_id kept from the call.
     */
    fun sendResult(methodType: JsApiMethodType, jsonData: JSONObject, requestId: String?) {
        if (requestId != null) sendSuccess(methodType, jsonData, requestId) else sendEventSuccess(methodType, jsonData)
    }

    fun sendMethodResult(methodType: JsApiMethodType, jsonData: JSONObject, requestId: String?) =
        sendResult(methodType, jsonData, requestId)

    /** Sends [error] (an object of VkAppsErrors) as the failure of the call. */
    fun sendResult(methodType: JsApiMethodType, error: JSONObject) {
        sender.sendEventFailed(methodType, error, requestIds[methodType])
    }

    /** Answers the bridge event [event] with its [response]. */
    fun sendEventSuccess(event: EventNames, response: BridgeResponse) = sender.sendResponse(event, response)

    /** Fails the bridge event [event] with its error [response]. */
    fun sendEventFailed(event: EventNames, response: BridgeMarker) = sender.sendResponse(event, response)

    /**
     * True when the handler's event may run now; otherwise the page has got the handler's
     * "can't be used in background" error.
     */
    internal fun sendIfNotInBackground(handler: JsEventHandler): Boolean = sender.checkForBackgroundWork(handler)

    fun sendEventFailed(methodType: JsApiMethodType, error: JSONObject) = sendResult(methodType, error)

    fun onRequestFailed(methodType: JsApiMethodType, throwable: Throwable) = sendError(methodType, throwable)

    fun sendMethodError(methodType: JsApiMethodType, error: VkAppsErrors.Client) = sendEventFailed(methodType, error)

    /**
     * The reply answers the given requestId rather than the one kept from the call.
     */
    fun sendSuccess(methodType: JsApiMethodType, jsonData: JSONObject, requestId: String) {
        sender.sendEventSuccess(methodType, jsonData, requestId)
    }

    fun sendEventFailed(methodType: JsApiMethodType, error: VkAppsErrors.Client, message: String? = null) {
        sender.sendEventFailed(methodType, error, message, trkey = requestIds[methodType])
    }

    /**
     * A failure that carries one detail (a key and its value) for the page.
     */
    fun sendEventFailed(type: JsApiMethodType, errorType: VkAppsErrors.Client, details: Pair<String, Any>) {
        sender.sendEventFailed(type, errorType, details = details, trkey = requestIds[type])
    }

    /**
     * A failure without a client error of its own goes out as UNKNOWN_ERROR with the throwable's
     * message.
     */
    fun sendError(methodType: JsApiMethodType, throwable: Throwable) {
        sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR, throwable.message)
    }

    fun handleMethodError(methodType: JsApiMethodType, throwable: Throwable) = sendError(methodType, throwable)

    fun reportError(methodType: JsApiMethodType, throwable: Throwable) = sendError(methodType, throwable)

    fun sendEventError(methodType: JsApiMethodType, throwable: Throwable) = sendError(methodType, throwable)

    fun sendEventError(methodType: JsApiMethodType, error: VkAppsErrors.Client) = sendEventFailed(methodType, error)

    fun sendGenericError(methodType: JsApiMethodType) = sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)

    /**
     * Sent when the host screen (its context) is gone, so the method can't run now.
     */
    fun sendUnavailable(methodType: JsApiMethodType) = sendEventFailed(methodType, VkAppsErrors.Client.INACTIVE_SCREEN)

    fun sendEvent(event: JsApiEvent, jsonData: JSONObject) {
        sender.sendEvent(event, jsonData)
    }

    /**
     * An auth event for the page: its status and whether the step that raised it succeeded.
     */
    fun sendAuthEvent(status: String, isSuccess: Boolean) {
        sendEvent(JsApiEvent.AUTH_EVENT, JSONObject().put("status", status).put("result", isSuccess))
    }

    /**
     * A share finished through the given target: SHARE succeeds with that target's type.
     */
    internal fun shareWith(shareType: ShareType) {
        sendEventSuccess(JsApiMethodType.SHARE, JSONObject().put("type", shareType.type))
    }

    fun buildPhoneValidationResult(isValid: Boolean): JSONObject = JSONObject().put("result", isValid)

    fun downloadFile(context: Context, url: String, filename: String, requestId: String) {
        DownloadFileTask(url, context, filename, this, requestId).invoke()
    }
}
