package com.vk.superapp.location.js.bridge.api.events

import com.vk.superapp.base.js.bridge.BridgeResponse
import org.json.JSONObject

/**
 * The page's GetGeodata call.
 */
object GetGeodata {

    /**
     * The call's parameters: only its request id.
     */
    data class Parameters(val requestId: String?) : BridgeResponse {

        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /**
             * Throws JSONException when [json] is not a JSON object.
             */
            fun parse(json: String): Parameters =
                Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}
