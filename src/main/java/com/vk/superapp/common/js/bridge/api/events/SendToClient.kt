/*
 * Models a bridge event whose Parameters come from JSON through fromJson, which runs Gson, then
 * withDefaults, then both checks, so callers get either checked Parameters or an
 * IllegalArgumentException. Response wraps a boolean result, and its request id can be replaced by
 * copy.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class SendToClient {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String,

        @SerializedName("group_id")
        val groupId: Int? = null,

        @SerializedName("fragment")
        val fragment: String? = null,
    ) : BridgeParameters {

        // Gson may leave a non-nullable field null when the key is missing
        private fun checkRequestId() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        private fun checkGroupId() {
            // A missing groupId stays null and passes, while a present one must be at least 1, so
            // 0 or -5 throws and 1 passes.
            if (groupId != null && groupId < 1) {
                throw IllegalArgumentException("Value groupId cannot be less than 1")
            }
        }

        /**
         * Gives a copy holding a fixed fallback request id when Gson left it null, and otherwise
         * returns the same instance.
         */
        fun withDefaults(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        companion object {
            fun fromJson(json: String): Parameters {
                // A new Gson instance is built on every call, and malformed JSON fails inside Gson
                // before either check runs.
                val parameters: Parameters = Gson().fromJson(json, Parameters::class.java).withDefaults()
                parameters.checkRequestId()
                parameters.checkGroupId()
                return parameters
            }
        }

    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixSendToClientResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?,
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?,
        )
    }

}
