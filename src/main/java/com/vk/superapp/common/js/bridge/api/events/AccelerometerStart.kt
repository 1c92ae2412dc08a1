/*
 * Defines the request and reply for starting accelerometer updates over the JS bridge.
 * Parameters.fromJson parses the incoming JSON with Gson, fills in a default request id when it is
 * absent, and then runs checkRequestId and checkRefreshRateRange. Either check throws
 * IllegalArgumentException through require when it fails. Response sends a Boolean result back
 * together with a request id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class AccelerometerStart {
    internal data class Response(
        @SerializedName("type") val type: String = "RenteLixAccelerometerStartResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }

    data class Parameters(
        @SerializedName("request_id") val requestId: String,
        @SerializedName("refresh_rate") val refreshRate: Float? = null
    ) : BridgeParameters {

        companion object Factory {
            fun fromJson(data: String): Parameters {
                // withDefaultRequestId runs before checkRequestId, so JSON without request_id
                // yields "default_request_id" and passes that check.
                val parameters = Gson().fromJson(data, Parameters::class.java)
                        .withDefaultRequestId()
                parameters.checkRequestId()
                parameters.checkRefreshRateRange()
                return parameters
            }
        }

        /**
         * Check that refreshRate, if set, is not less than 20.0F and not more than 1000.0F
         */
        fun checkRefreshRateRange() {
            // Both bounds are inclusive: 20.0 and 1000.0 pass, while 19.9 or 1000.5 throw; an
            // absent refresh_rate stays null and always passes.
            require(refreshRate == null || !(refreshRate < 20.0F || refreshRate > 1000.0F)) {
                "Value refreshRate cannot be less than 20.0 or\n                            more than 1000.0"
            }
        }

        // Gson may leave requestId null despite its non-null type
        private fun checkRequestId() {
            require(requestId != null) {
                "Value of non-nullable member requestId cannot be\n                        null"
            }
        }

        fun withDefaultRequestId(): Parameters {
            // requestId is typed non-null, but Gson can leave it null when the key is missing, so
            // this test can be true at runtime.
            return if (requestId == null) {
                copy(requestId = "default_request_id")
            } else {
                this
            }
        }
    }

}
