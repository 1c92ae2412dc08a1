/*
 * Carries the reply to a payment-token request: a fixed type tag, a Data payload with a boolean
 * result, and the request id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse

data class SetPaymentTokenResponse(
    @SerializedName("type")
    val type: String = "RenteLixSetPaymentTokenResult",
    @SerializedName("data")
    val data: Data,
    @SerializedName("request_id")
    val requestId: String?
) : BridgeResponse {

    /**
     * Only the outer requestId changes; the one inside data keeps its value, and this instance is
     * left as it is.
     */
    override fun withRequestId(requestId: String?): BridgeResponse {
        return copy(requestId = requestId)
    }

    override fun toString(): String {
        return "Response(type=$type, data=$data, requestId=$requestId)"
    }

    data class Data(
        @SerializedName("result")
        val result: Boolean,
        @SerializedName("request_id")
        val requestId: String?
    )
}
