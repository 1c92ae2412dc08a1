package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.google.gson.annotations.SerializedName

/**
 * Namespace for the OpenP2P bridge event's request and response types; it holds no state of its
 * own.
 */
internal class OpenP2P {

    /**
     * Data class representing the parameters for the [OpenP2P] request.
     *
     * Note that [url] is optional. A missing [requestId] is replaced with "default_request_id".
     *
     * @param requestId - provides matching requests to the response.
     * @param url - optional url.
     */
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
        @SerializedName("url") val url: String? = null,
    ) : BridgeParameters {
        companion object {
            /**
             * Parses raw JSON into Parameters. The default request id is applied before
             * validation, so the check sees the substituted value. url stays null when its key is
             * absent.
             */
            fun fromJson(json: String): Parameters {
                return with(Gson().fromJson(json, Parameters::class.java).withDefaultRequestId()) {
                    validateRequestId()
                    this
                }
            }
        }

        fun withDefaultRequestId(): Parameters {
            // The declared type is non-null, but Gson can still leave the field null when the key
            // is absent, so this branch is reachable. Any present id, even an empty one, is kept.
            requestId ?: return copy(requestId = "default_request_id")
            return this
        }

        private fun validateRequestId() {
            requestId ?: throw IllegalArgumentException(
                "Value of non-nullable member requestId cannot be\n                        null",
            )
        }
    }

    /**
     * Data class representing the response of the [OpenP2P] request.
     *
     * @param type - kind of response.
     * @param data - the actual response containing result and requestId.
     * @param requestId - provides matching requests to the response.
     */
    data class Response(
        @SerializedName("type") val type: String = "VKWebAppOpenP2PResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {
        /**
         * Data class representing the data portion of the [Response].
         *
         * @param result - result of the request.
         * @param requestId - provides matching requests to the response.
         */
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )

        /**
         * Replaces only the top-level requestId; data.requestId keeps its value, so the two may
         * differ.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }
    }
}
