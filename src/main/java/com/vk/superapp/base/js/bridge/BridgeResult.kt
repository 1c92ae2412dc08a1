/*
 * Holds either a success response or an ErrorWrapper as data, along with the raw request JSON, and
 * reads the request id from that JSON on demand.
 */
package com.vk.superapp.base.js.bridge

import org.json.JSONException
import org.json.JSONObject

class BridgeResult<T : BridgeResponse>(
    val data: Any?,
    private val requestJson: String?
) {
    /**
     * Parses requestJson on every call: null gives null, malformed JSON is caught and gives null,
     * and JSON without request_id gives the fallback string.
     */
    fun getRequestId(): String? {
        return try {
            requestJson?.let {
                JSONObject(it).optString("request_id", "default_request_id")
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * ofError puts the throwable inside this wrapper, so a consumer tells errors from successes by
     * data's type.
     */
    internal class ErrorWrapper(val throwable: Throwable)

    companion object {
        fun <T : BridgeResponse> ofError(throwable: Throwable, requestJson: String?) =
            BridgeResult<T>(ErrorWrapper(throwable), requestJson)

        fun <T : BridgeResponse> ofSuccess(response: T, requestJson: String?) =
            BridgeResult<T>(response, requestJson)
    }
}
