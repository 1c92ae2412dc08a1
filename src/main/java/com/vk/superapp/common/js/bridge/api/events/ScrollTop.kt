/*
 * Describes the JSON shapes for a scroll-top bridge event. Incoming JSON is read into Parameters
 * with Gson, then defaulted and checked in that order. Response carries a type tag, a Data payload
 * and a request id, and withRequestId rebuilds it with a new id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class ScrollTop {
    data class Parameters(
        @SerializedName("request_id") private val requestId: String
    ) : BridgeParameters {
        companion object {
            /**
             * Gson fills fields by reflection, so the parsed object passes through withDefaults
             * before checkParameters runs on the result.
             */
            fun fromJson(json: String): Parameters {
                val parameters = Gson().fromJson(json, Parameters::class.java).withDefaults()
                parameters.checkParameters()
                return parameters
            }
        }

        // Gson can leave requestId null despite its non-null type
        fun withDefaults(): Parameters {
            // A null id is replaced through copy with the fixed placeholder string; otherwise the
            // same instance is returned.
            if (requestId == null) {
                return copy(requestId = "default_request_id")
            }
            return this
        }

        private fun checkParameters() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixScrollTopResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Only the outer requestId changes; type and data are kept, and Data's own requestId is
         * left as it was.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * scrollTop is null when no value is given.
         */
        data class Data(
            @SerializedName("scrollTop") val scrollTop: Int? = null,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
