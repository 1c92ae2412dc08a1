/*
 * Defines only a Response, with no Parameters type. Its Data holds from_date and to_date as
 * required strings, and the code imposes no format on them.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse

class StepsSyncCompleted {
    data class Response(
        @SerializedName("type") val type: String = "RenteLixStepsSyncCompleted",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Swaps in a new outer requestId by copy, leaving the dates untouched.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @SerializedName("from_date") val fromDate: String,
            @SerializedName("to_date") val toDate: String,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
