package app.bridge.api

import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONObject

/**
 * Sends bridge results back to the page and checks whether work may run in the background.
 */
interface JsApiEventSender {
    /**
     * The overloads take a method type or a handler, and fullstack defaults to true in both.
     */
    fun checkForBackgroundWork(eventType: JsApiMethodType, fullstack: Boolean = true): Boolean
    fun checkForBackgroundWork(handler: JsEventHandler, fullstack: Boolean = true): Boolean
    /**
     * The optional details are a single key-value pair.
     */
    fun sendEventFailed(
            eventType: JsApiMethodType,
            errorType: VkAppsErrors.Client,
            message: String? = null,
            details: Pair<String, Any>? = null,
            trkey: String? = null
    )
    fun sendEventSuccess(eventType: JsApiMethodType, data: JSONObject, trkey: String? = null)
    /**
     * A failure whose error object is already built (VkAppsErrors.createError, fromThrowable).
     */
    fun sendEventFailed(eventType: JsApiMethodType, error: JSONObject, trkey: String? = null)
    /**
     * The answer to a bridge event of [EventNames]: its response object, written to the page as JSON.
     */
    fun sendResponse(event: EventNames, response: Any)
    /**
     * An event the page did not ask for (sensor readings, ad updates); it answers no request.
     */
    fun sendEvent(event: JsApiEvent, data: JSONObject)

    companion object {
        fun successResult(): JSONObject = CommandValidator.successResponse()
    }
}
