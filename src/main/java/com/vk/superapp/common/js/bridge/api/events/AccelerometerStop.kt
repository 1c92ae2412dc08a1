/*
 * Defines the request and reply for stopping accelerometer updates over the JS bridge. Parameters
 * carries only a request id: fromJson parses it with Gson, replaces a missing id with a default
 * and then checks it. Response returns a Boolean result.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class AccelerometerStop {
    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeParameters {

        companion object Factory {
            fun fromJson(data: String): Parameters {
                // The default is applied before checkRequestId, so a missing request_id becomes
                // "default_request_id" and does not fail the check.
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaultRequestId()
                parameters.checkRequestId()
                return parameters
            }
        }

        // Gson may leave requestId null despite its non-null type
        private fun checkRequestId() {
            require(requestId != null) {
                "Value of non-nullable member requestId cannot be\n                        null"
            }
        }

        fun withDefaultRequestId(): Parameters {
            // The null test can hold because Gson may skip the non-null constructor when it
            // parses.
            return if (requestId == null) {
                copy(requestId = "default_request_id")
            } else {
                this
            }
        }
    }

    internal data class Response(
        @SerializedName("type") val type: String = "RenteLixAccelerometerStopResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Copies the response and replaces only the outer request id; Data keeps its own.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }

}
