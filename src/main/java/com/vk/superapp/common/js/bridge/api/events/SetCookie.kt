/*
 * Models a bridge event that carries a cookie string and a request id and answers with a boolean
 * result. fromJson parses with Gson, fills a missing request id through withDefaults, then runs
 * checkFields, which throws IllegalArgumentException naming the first null field it finds.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class SetCookie {

    data class Parameters(
        @SerializedName("cookie")
        val cookie: String,

        @SerializedName("request_id")
        val requestId: String,
    ) : BridgeParameters {

        // Gson may leave non-nullable fields null when keys are missing
        private fun checkFields() {
            // The cookie check comes first, so a payload without the cookie key fails here with
            // cookie named in the message.
            if (cookie == null) {
                throw IllegalArgumentException("Value of non-nullable member cookie cannot be\n                        null")
            }
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        /**
         * Only requestId gets a fallback, and a missing cookie has none, so checkFields is left to
         * reject it.
         */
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
        val type: String = "RenteLixSetCookieResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?,
    ) : BridgeResponse {
        /**
         * Replaces only the outer request id in a copy, and Data keeps its own request id.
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
