/*
 * Builds ClientError objects that pair an error reason with the event's response key, and sends
 * invalid-params or CantUseInBackground failures back through a CommandValidator. Each create
 * helper pairs one reason type with a key taken from either an AppBrowser or a CommandValidator.
 * handleError and handleBrowserError choose among those helpers from a thrown exception's code.
 * parseJsonOrReport decodes event parameters with the shared Gson instance and reports invalid
 * params itself on any failure, so callers only need to stop on null.
 */
package app.bridge.api

import app.api.error.AccessDeniedError
import app.api.error.CantUseInBackgroundError
import app.api.error.ClientError
import app.api.error.ClientError.Reason.AccessDeniedReason
import app.api.error.ClientError.Reason.CantUseInBackgroundReason
import app.api.error.ClientError.Reason.ConnectionLostReason
import app.api.error.ClientError.Reason.InvalidParamsReason
import app.api.error.ClientError.Reason.UnknownErrorReason
import app.api.error.ClientError.Reason.UnsupportedPlatformReason
import app.api.error.ClientError.Reason.UserDeniedReason
import app.api.error.ConnectionLostError
import app.api.error.InvalidParamsError
import app.api.error.JsApiMessagePayload
import app.api.error.JsApiNoContentPayload
import app.api.error.UnknownError
import com.google.gson.Gson
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.base.js.bridge.BridgeParameters

object JsApiResponses {

    /**
     * One Gson instance, used by parseJsonOrReport and open to outside callers because the
     * property is public.
     */
    val gson = Gson()

    /**
     * The Browser variants differ from their validator counterparts only in where the response key
     * comes from: bridge.responseKey instead of validator.responseKey.
     */
    fun createForbiddenBrowserEvent(
        event: EventNames,
        bridge: AppBrowser,
        message: String? = null
    ): ClientError = ClientError(reason = UserDeniedReason(JsApiMessagePayload(message = message)), response = bridge.responseKey(event))

    fun createForbiddenEvent(
        event: EventNames,
        validator: CommandValidator,
        message: String? = null
    ): ClientError = ClientError(reason = UserDeniedReason(JsApiMessagePayload(message = message)), response = validator.responseKey(event))

    /**
     * Reports the CantUseInBackground reason; sendEmptyResponse sends this same error.
     */
    fun createNotSupportedEvent(
        event: EventNames,
        validator: CommandValidator
    ): ClientError = ClientError(reason = CantUseInBackgroundReason(CantUseInBackgroundError()), response = validator.responseKey(event))

    /**
     * Reports AccessDenied and carries the optional message.
     */
    fun createUnsupportedEvent(event: EventNames,
                               validator: CommandValidator,
                               message: String? = null
    ): ClientError = ClientError(reason = AccessDeniedReason(AccessDeniedError(message = message)), response = validator.responseKey(event))

    /**
     * The message is the API error text only when error is a VKApiExecutionException; any other
     * throwable yields a null message. The response key is passed in already resolved.
     */
    fun createUnknownError(
        response: String,
        error: Throwable
    ): ClientError = ClientError(reason = UnknownErrorReason(UnknownError(message = (error as? VKApiExecutionException)?.errorMsg)), response = response)

    fun createNetworkBrowserEvent(event: EventNames, bridge: AppBrowser, message: String?): ClientError =
        ClientError(reason = ConnectionLostReason(ConnectionLostError(message = message)), response = bridge.responseKey(event))

    fun createNetworkEvent(event: EventNames, validator: CommandValidator, message: String?): ClientError =
        ClientError(reason = ConnectionLostReason(ConnectionLostError(message = message)), response = validator.responseKey(event))

    fun createInvalidParams(event: EventNames, validator: CommandValidator, desc: String? = null): ClientError =
        ClientError(reason = InvalidParamsReason(InvalidParamsError(message = desc)), response = validator.responseKey(event))

    /**
     * Reports UnsupportedPlatform with a payload that has no content.
     */
    fun createNoContentEvent(event: EventNames, validator: CommandValidator): ClientError =
        ClientError(reason = UnsupportedPlatformReason(JsApiNoContentPayload()), response = validator.responseKey(event))

    fun handleBrowserError(command: EventNames, browser: AppBrowser, throwable: Throwable): ClientError {
        return if (throwable is VKApiExecutionException && VkAppsErrors.isTextErrorCode(throwable.code)) {
            createNetworkBrowserEvent(command, browser, throwable.errorMsg)
        } else if (throwable is VKApiExecutionException && VkAppsErrors.isObjectErrorCode(throwable.code)) {
            createForbiddenBrowserEvent(command, browser, throwable.errorMsg)
        } else {
            createUnknownError(browser.responseKey(command), throwable)
        }
    }

    /**
     * Text error codes are tested first, so a code that passes both checks maps to ConnectionLost.
     * Object codes map to UserDenied. Every other throwable, including a VKApiExecutionException
     * whose code is neither kind, becomes UnknownError. handleBrowserError uses the same order
     * with the browser's key.
     */
    fun handleError(command: EventNames, validator: CommandValidator, throwable: Throwable): ClientError {
        return if (throwable is VKApiExecutionException && VkAppsErrors.isTextErrorCode(throwable.code)) {
            createNetworkEvent(command, validator, throwable.errorMsg)
        } else if (throwable is VKApiExecutionException && VkAppsErrors.isObjectErrorCode(throwable.code)) {
            createForbiddenEvent(command, validator, throwable.errorMsg)
        } else {
            createUnknownError(validator.responseKey(command), throwable)
        }
    }

    /**
     * Returns the parsed parameters or null. A null json, a null result from Gson, or any
     * Exception thrown while parsing each sends one invalid-params failure before null is
     * returned, so the caller must not report again.
     */
    fun <T : BridgeParameters> parseJsonOrReport(json: String?, clazz: Class<T>, eventId: EventNames, methodType: CommandValidator, handler: JsEventHandler): T? {
        return try {
            if (json == null) {
                sendFailure(handler, eventId, methodType); null
            } else {
                gson.fromJson(json, clazz) ?: run { sendFailure(handler, eventId, methodType); null }
            }
        } catch (t: Exception) {
            sendFailure(handler, eventId, methodType); null
        }
    }

    /**
     * The error passes through handler.handleEvent first, and the validator sends whatever that
     * returns for eventId.
     */
    fun sendFailure(handler: JsEventHandler, eventId: EventNames, methodType: CommandValidator) {
        methodType.sendResponse(eventId, handler.handleEvent(JsApiResponses.createInvalidParams(eventId, methodType)))
    }

    fun sendEmptyResponse(eventId: EventNames, methodType: CommandValidator, handler: JsEventHandler) {
        methodType.sendResponse(eventId, handler.handleEvent(JsApiResponses.createNotSupportedEvent(eventId, methodType)))
    }
}
