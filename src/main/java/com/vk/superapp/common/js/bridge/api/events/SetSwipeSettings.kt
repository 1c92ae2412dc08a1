/*
 * Models a bridge event carrying a boolean history flag and a request id, with a Response that
 * returns a boolean result. fromJson runs Gson, then withDefaults, then checkFields, which throws
 * IllegalArgumentException on a null request id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class SetSwipeSettings {

    data class Parameters(
        @SerializedName("history")
        val history: Boolean,

        @SerializedName("request_id")
        val requestId: String,
    ) : BridgeParameters {

        // Gson may leave a non-nullable field null when the key is missing
        private fun checkFields() {
            // history is a primitive Boolean, so Gson leaves it false when the key is missing, and
            // it gets no null check.
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        fun withDefaults(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        companion object {
            fun fromJson(json: String): Parameters {
                val parameters: Parameters = Gson().fromJson(json, Parameters::class.java).withDefaults()
                parameters.checkFields()
                return parameters
            }
        }

    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixSetSwipeSettingsResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?,
    ) : BridgeResponse {
        /**
         * Replaces only the outer request id in a copy, while Data keeps its own request id.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?,
        )
    }

}
