/*
 * Models the paused-playback bridge event. Parameters turns incoming JSON into an object that
 * carries a request id. Response is the outgoing message, with a fixed type, a Data payload
 * holding type, position and id, and a request id. Parsing runs Gson first, then puts in a default
 * id if the field came back null, then validates the result. withRequestId lets a caller stamp the
 * request id onto a prepared response without changing its other fields.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * RenteLixAudioPaused
 * Событие. Воспроизведение приостановлено
 */
class AudioPaused {
    data class Parameters(
        @SerializedName("request_id") private val requestId: String
    ) : BridgeParameters {
        // Gson may leave the non-nullable field null when the key is absent
        private fun checkRequestId() {
            require(requestId != null) {
                "Value of non-nullable member requestId cannot be\n                        null"
            }
        }

        fun withDefaultRequestId(): Parameters = if (requestId == null) {
            copy(requestId = "default_request_id")
        } else {
            this
        }

        companion object {

            private fun applyDefaults(instance: Parameters) = instance.withDefaultRequestId()

            private fun validate(instance: Parameters) {
                instance.checkRequestId()
            }

            /**
             * Validation runs on the instance that applyDefaults returns. So a payload without
             * request_id gives requestId "default_request_id" instead of throwing.
             */
            fun fromJson(json: String): Parameters = applyDefaults(
                Gson().fromJson(
                    json,
                    Parameters::class.java
                )
            ).apply {
                validate(this)
            }
        }
    }

    /**
     * Response for RenteLixAudioPaused command
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAudioPaused",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?) = copy(
            requestId = requestId
        )

        /**
         * Data has its own request_id key, separate from the outer Response one, and withRequestId
         * changes only the outer value.
         */
        data class Data(
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("position")
            val position: Int? = null,
            @SerializedName("id")
            val id: String? = null,
            @SerializedName("request_id")
            val requestId: String?
        )
    }
}
