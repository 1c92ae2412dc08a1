/*
 * Describes the bridge call that adds a web app to the device home screen. Parameters.fromJson
 * parses the request with Gson, replaces a missing request id with a default and only then
 * validates it, so validation sees the defaulted value. Response reports success as a Boolean
 * inside Data.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class AddToHomeScreen {
    internal data class Response(
        @SerializedName("type") val type: String = "RenteLixAddToHomeScreenResult",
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
        @SerializedName("request_id") val requestId: String
    ) : BridgeParameters {

        companion object Factory {
            fun fromJson(data: String): Parameters {
                // Because defaulting comes first, JSON such as {} produces requestId
                // "default_request_id" rather than an IllegalArgumentException.
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaultRequestId()
                parameters.checkRequestId()
                return parameters
            }
        }

        // Gson may leave requestId null despite its non-null type
        private fun checkRequestId() {
            // The check throws IllegalArgumentException only if requestId is still null when it
            // runs.
            require(requestId != null) {
                "Value of non-nullable member requestId cannot be\n                        null"
            }
        }

        fun withDefaultRequestId(): Parameters {
            // The null branch is reachable at runtime even though the type is non-null, because
            // Gson fills fields directly.
            return if (requestId == null) {
                copy(
                        requestId = "default_request_id"
                )
            } else {
                this
            }
        }
    }
}
