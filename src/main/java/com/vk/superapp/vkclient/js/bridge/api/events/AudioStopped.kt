/*
 * Models the stopped-playback bridge event. Parameters is parsed from JSON by Gson, given a
 * default request id if the field is null, then checked. Response has only a type and a request
 * id, with no data payload.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * RenteLixAudioStopped
 * Событие. Воспроизведение остановлено
 */
class AudioStopped {
    data class Parameters(
        @SerializedName("request_id") private val requestId: String
    ) : BridgeParameters {
        // Gson may leave the non-nullable field null when the key is absent
        private fun checkRequestId() {
            require(requestId != null) {
                "Value of non-nullable member requestId cannot be\n                        null"
            }
        }

        /**
         * Returns a copy when the default is needed and the same instance otherwise, so callers
         * must use the return value.
         */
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
     * Response for RenteLixAudioStopped command
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAudioStopped",
        @SerializedName("request_id")
        val requestId: String?
    ) : BridgeResponse {
        /**
         * Copies the response with the new request id and keeps the type. Passing null gives a
         * response whose request_id is null.
         */
        override fun withRequestId(requestId: String?) = copy(
            requestId = requestId
        )
    }
}
