package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName as ApiFieldName
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * Defines no Parameters class, only the outgoing Response shape.
 */
class StepsSyncCompleted {
    data class Response(
        @ApiFieldName("type") val type: String = "RenteLixStepsSyncCompleted",
        @ApiFieldName("data") val data: Data,
        @ApiFieldName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Copies with a new outer request_id; Data.requestId is left as built.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @ApiFieldName("from_date") val fromDate: String,
            @ApiFieldName("to_date") val toDate: String,
            @ApiFieldName("request_id") val requestId: String?
        )
    }
}
