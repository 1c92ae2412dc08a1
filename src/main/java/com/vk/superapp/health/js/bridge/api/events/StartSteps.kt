package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName as ApiFieldName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class StartSteps {
    data class Parameters(
        @ApiFieldName("request_id") val requestId: String
    ) : BridgeParameters {
        companion object
    }

    data class Response(
        @ApiFieldName("type") val type: String = "RenteLixStartStepsResult",
        @ApiFieldName("data") val data: Data,
        @ApiFieldName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Sets only the outer request_id on a copy; type and data, including Data.requestId, stay
         * unchanged.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @ApiFieldName("result") val result: Boolean,
            @ApiFieldName("request_id") val requestId: String?
        )
    }
}
