package app.bridge.api

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONObject
import rentelix.messages.BridgeMarker

/**
 * Answers the page for one bridge event: [responseKey] names the reply an event gets, and
 * [sendResponse] sends a reply (JsApiResponses builds the error replies). The companion holds the
 * checks and replies the bridge features share, under the names their callers use.
 */
interface CommandValidator {

    fun responseKey(event: EventNames): String

    fun sendResponse(event: EventNames, response: BridgeMarker)

    companion object {

        /**
         * Whether the call may go on; see [JsApiBridge.validate].
         */
        fun validate(bridge: JsApiBridge, methodType: JsApiMethodType, data: String?): Boolean =
            bridge.validate(methodType, data)

        fun isRequestAllowed(bridge: JsApiBridge, methodType: JsApiMethodType, data: String?): Boolean =
            validate(bridge, methodType, data)

        fun emptyResult(): JSONObject = EmptyResult.toJson()

        fun getEmptyResult(): JSONObject = EmptyResult.toJson()

        /**
         * The reply of a method that succeeded and has nothing else to say.
         */
        fun successResponse(): JSONObject = JSONObject().put("result", true)

        fun successResult(): JSONObject = successResponse()
    }

    /**
     * The reply of a method that returns no data: an empty object, new on each call (callers may
     * add to it).
     */
    object EmptyResult {
        fun toJson(): JSONObject = JSONObject()

        operator fun invoke(): JSONObject = toJson()
    }
}

fun JsApiBridge.validateRequest(methodType: JsApiMethodType, data: String?): Boolean =
    CommandValidator.validate(this, methodType, data)
