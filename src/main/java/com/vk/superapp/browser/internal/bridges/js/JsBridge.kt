package com.vk.superapp.browser.internal.bridges.js

import android.content.Context
import app.superapp.view.AppBrowserContract
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import specs.CommunityEventSpec

/**
 * The browser's JS bridge as the mini app features see it; the browser that hosts the page
 * implements it. The features of several generations name the same member differently: each alias
 * here runs the one member it stands for, so a host implements only the members without a body.
 */
interface JsBridge {

    /**
     * The open mini app's browser contract; null while none is shown.
     */
    fun presenter(): AppBrowserContract?

    fun getBrowserContract(): AppBrowserContract? = presenter()

    fun getAppInfoProvider(): AppBrowserContract? = presenter()

    fun getContext(): Context?

    /**
     * Whether the call may go on. When it may not, the bridge has answered the page already.
     */
    fun checkMethodCall(method: JsApiMethodType, data: String?): Boolean

    fun checkParams(method: JsApiMethodType, data: String?): Boolean = checkMethodCall(method, data)

    fun checkRequest(method: JsApiMethodType, data: String?): Boolean = checkMethodCall(method, data)

    fun startRequest(method: JsApiMethodType, data: String?): Boolean = checkMethodCall(method, data)

    fun canHandle(method: JsApiMethodType, data: String?): Boolean = checkMethodCall(method, data)

    fun isValid(method: JsApiMethodType, data: String?): Boolean = checkMethodCall(method, data)

    /**
     * Whether the mini app may not call the method now; the caller then returns without a reply.
     */
    fun isBlocked(method: JsApiMethodType): Boolean

    /**
     * Starts a call of the event [spec] names with its raw [data]; false, after answering the page
     * with the spec's error, when the call may not run.
     */
    fun startEventRequest(data: String?, spec: CommunityEventSpec): Boolean

    /**
     * The request_id of the method's call in progress; null when none is.
     */
    fun requestId(method: JsApiMethodType): String?

    /**
     * Replies to the method's call in progress with the data, under the reply name [eventName].
     */
    fun sendEventSuccess(method: JsApiMethodType, eventName: String, data: JSONObject)

    /**
     * Replies to the method's call in progress with the data.
     */
    fun sendEventSuccess(method: JsApiMethodType, data: JSONObject)

    fun sendSuccess(method: JsApiMethodType, data: JSONObject) = sendEventSuccess(method, data)

    fun sendResult(method: JsApiMethodType, data: JSONObject) = sendEventSuccess(method, data)

    /**
     * Replies with an error object (as VkAppsErrors builds them) to the call with the request id,
     * or to the method's call in progress when [requestId] is null.
     */
    fun sendErrorData(method: JsApiMethodType, error: JSONObject, requestId: String?)

    fun sendError(method: JsApiMethodType, error: JSONObject) = sendErrorData(method, error, null)

    /**
     * The optional details are a single key-value pair, put beside the error's code and reason.
     */
    fun sendError(
        method: JsApiMethodType,
        error: VkAppsErrors.Client,
        message: String? = null,
        details: Pair<String, Any>? = null,
        requestId: String? = null
    ) {
        val json = error.createError(message)
        details?.let { json.getJSONObject("error_data").put(it.first, it.second) }
        sendErrorData(method, json, requestId)
    }

    fun sendClientError(method: JsApiMethodType, error: VkAppsErrors.Client) = sendError(method, error)

    fun reject(method: JsApiMethodType, error: VkAppsErrors.Client) = sendClientError(method, error)

    fun respond(method: JsApiMethodType, data: JSONObject) = sendSuccess(method, data)

    fun onJsHandingFail(method: JsApiMethodType) = sendClientError(method, VkAppsErrors.Client.UNKNOWN_ERROR)

    /**
     * An API failure keeps its code and message; anything else goes out as UNKNOWN_ERROR.
     */
    fun sendException(method: JsApiMethodType, throwable: Throwable) =
        sendError(method, VkAppsErrors.fromThrowable(throwable))

    fun sendThrowable(method: JsApiMethodType, throwable: Throwable) = sendException(method, throwable)

    fun sendThrowableError(method: JsApiMethodType, throwable: Throwable) = sendException(method, throwable)

    /**
     * An event the page did not ask for (sensor readings, story box updates).
     */
    fun sendEvent(event: JsApiEvent, data: JSONObject)
}
