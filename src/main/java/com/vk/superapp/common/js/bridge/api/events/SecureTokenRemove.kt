/*
 * Declares the Gson-mapped request and reply for removing a secure token. Parameters carries only
 * the request id. Response tags a Data result with a type string, and withRequestId copies it with
 * a new id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class SecureTokenRemove {
    data class Parameters(@SerializedName("request_id") private val requestId: String) : BridgeParameters {
        companion object
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixSecureTokenRemoveResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * result has no default, so every Data must state whether removal succeeded.
         */
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
