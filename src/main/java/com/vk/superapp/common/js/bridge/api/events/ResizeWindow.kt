package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.google.gson.annotations.SerializedName

internal class ResizeWindow {

    /**
     * Data class representing the parameters for the [ResizeWindow] request.
     *
     * Note that [width] is mandatory, [height] is optional.
     * A missing [requestId] is replaced with "default_request_id".
     *
     * @param width - the proposed width, from 630 to 1000.
     * @param requestId - provides matching requests to the response.
     * @param height - the proposed height, from 500 to 8050.
     */
    data class Parameters(
        @SerializedName("width") val width: Int,
        @SerializedName("request_id") val requestId: String,
        @SerializedName("height") val height: Int? = null,
    ) : BridgeParameters {
        companion object {
            /**
             * Steps run in this order: default request id, request id check, width, then height.
             * When both sizes are out of range, the width error is the one thrown.
             */
            fun fromJson(json: String): Parameters {
                return with(Gson().fromJson(json, Parameters::class.java).withDefaultRequestId()) {
                    validateRequestId()
                    checkWidth()
                    checkHeight()
                    this
                }
            }
        }

        fun withDefaultRequestId(): Parameters {
            // Gson can leave this non-null field null when the key is absent, so the default can
            // be applied. Present ids are kept as they are.
            requestId ?: return copy(requestId = "default_request_id")
            return this
        }

        /**
         * Bounds are inclusive: 500 and 8050 pass, while 499 and 8051 throw. A null height skips
         * the check entirely.
         */
        fun checkHeight() {
            height?.let {
                if (it < 500 || it > 8050) {
                    throw IllegalArgumentException(
                        "Value height cannot be less than 500 or more\n                            than 8050",
                    )
                }
            }
        }

        /**
         * Range is inclusive, 630 to 1000. An absent width is left at 0 by Gson and so throws,
         * which is what makes width mandatory.
         */
        fun checkWidth() {
            width.let {
                if (it < 630 || it > 1000) {
                    throw IllegalArgumentException(
                        "Value width cannot be less than 630 or more than\n                        1000",
                    )
                }
            }
        }

        private fun validateRequestId() {
            requestId ?: throw IllegalArgumentException(
                "Value of non-nullable member requestId cannot be\n                        null",
            )
        }
    }

    /**
     * Data class representing the response of the [ResizeWindow] request.
     *
     * @param type - kind of response.
     * @param data - the actual response containing width, height and requestId.
     * @param requestId - provides matching requests to the response.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixOpenResizeWindowResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {

        /**
         * Both sizes default to null, so a response may carry either, both or neither.
         */
        data class Data(
            @SerializedName("width") val width: Int? = null,
            @SerializedName("height") val height: Int? = null,
            @SerializedName("request_id") val requestId: String?,
        )

        /**
         * Only the top-level requestId changes; data.requestId is untouched.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }
    }
}
