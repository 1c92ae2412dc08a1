/*
 * Declares the Gson-mapped request and reply for reading a secure token. Parameters holds only the
 * request id. Response wraps Data with a type tag and a request id, and withRequestId returns a
 * copy with the new id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class SecureTokenGet {
    data class Parameters(@SerializedName("request_id") private val requestId: String) : BridgeParameters {
        companion object
    }

    /**
     * type is always RenteLixSecureTokenResult unless a caller passes another value.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixSecureTokenResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * token is kept as a raw JsonElement, so whatever JSON shape it has is passed on unparsed;
         * it is null when not given.
         */
        data class Data(
            @SerializedName("token") val token: JsonElement? = null,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
