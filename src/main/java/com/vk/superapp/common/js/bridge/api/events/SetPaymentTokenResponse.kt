package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName as ApiFieldName
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * type defaults to the result event name, so callers need to pass only data and requestId.
 */
data class SetPaymentTokenResponse(
    @ApiFieldName("type")
    val type: String = "RenteLixSetPaymentTokenResult",
    @ApiFieldName("data")
    val data: Data,
    @ApiFieldName("request_id")
    val requestId: String?
) : BridgeResponse {

    /**
     * Sets only the top-level requestId; data.requestId keeps its own value.
     */
    override fun withRequestId(requestId: String?): BridgeResponse {
        return copy(requestId = requestId)
    }

    override fun toString(): String {
        return "Response(type=$type, data=$data, requestId=$requestId)"
    }

    data class Data(
        @ApiFieldName("result")
        val result: Boolean,
        @ApiFieldName("request_id")
        val requestId: String?
    )
}
