/*
 * Defines the JSON shapes for the StartSteps bridge call. Parameters carries only the request id,
 * and Response wraps a Data whose result Boolean is non-null and must always be given.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class StartSteps {
    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeParameters {
        companion object
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixStartStepsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Copies the response with a new outer requestId and leaves Data, including its own
         * requestId, unchanged.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
