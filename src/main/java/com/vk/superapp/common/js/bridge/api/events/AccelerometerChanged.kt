package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName as ApiFieldName
import com.vk.superapp.base.js.bridge.BridgeResponse

class AccelerometerChanged {
    internal data class Response(
        @ApiFieldName("type") val type: String = "RenteLixAccelerometerChanged",
        @ApiFieldName("data") val data: Data,
        @ApiFieldName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Replaces only the top-level request id. Type and data are kept, and Data's own request
         * id is left as it was.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }

        data class Data(
            @ApiFieldName("x") val x: Float,
            @ApiFieldName("z") val z: Float,
            @ApiFieldName("y") val y: Float,
            @ApiFieldName("request_id") val requestId: String?
        )
    }
}
