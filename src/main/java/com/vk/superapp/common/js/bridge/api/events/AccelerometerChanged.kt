/*
 * Models the bridge event that pushes accelerometer readings to a web app: Response wraps Data
 * holding x, y and z floats plus a request id, and Gson writes each field under its annotated key.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse

class AccelerometerChanged {
    internal data class Response(
        @SerializedName("type") val type: String = "RenteLixAccelerometerChanged",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Builds a copy where only the outer requestId changes; type, data and the request id
         * inside Data stay as they were.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }

        data class Data(
            @SerializedName("x") val x: Float,
            @SerializedName("z") val z: Float,
            @SerializedName("y") val y: Float,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
