/*
 * Declares the JSON shapes for one bridge event. Parameters brings in a token and a request id,
 * and Response returns a boolean result under a fixed type string.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class SecureTokenSet {

    data class Parameters(
        @SerializedName("token")
        val token: String,

        @SerializedName("request_id")
        val requestId: String,
    ) : BridgeParameters {
        companion object
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixSecureTokenSetResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?,
    ) : BridgeResponse {
        /**
         * Returns a copy with only the top-level request id replaced, while the request id inside
         * data keeps its old value.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?,
        )
    }

}
