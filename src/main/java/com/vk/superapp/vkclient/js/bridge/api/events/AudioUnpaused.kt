/*
 * Models the resumed-playback bridge event. Parameters goes through the same parse, default and
 * validate sequence as the other audio events. Response carries a Data payload with an optional
 * type and id, and it has a request id at two levels.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * RenteLixAudioUnpaused
 * Событие. Воспроизведение возобновлено
 */
class AudioUnpaused {
    data class Parameters(
        @SerializedName("request_id") private val requestId: String
    ) : BridgeParameters {
        // Gson may leave the non-nullable field null when the key is absent
        private fun checkRequestId() {
            // require throws IllegalArgumentException with this message if requestId is null. It
            // runs only through validate, called from fromJson.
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
     * Response for RenteLixAudioUnpaused command
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAudioUnpaused",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?) = copy(
            requestId = requestId
        )

        /**
         * With a default Gson, null fields are left out of the output, so Data(requestId = null)
         * serializes as {}. The inner request_id is independent of the outer one that
         * withRequestId sets.
         */
        data class Data(
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("id")
            val id: String? = null,
            @SerializedName("request_id")
            val requestId: String?
        )
    }
}
