/*
 * Models the bridge event sent when playback switches to another track. Parameters parsing follows
 * the same order as the other audio events: Gson, then a default request id, then validation.
 * Response wraps a Data payload that holds an optional AudioTrack. withRequestId restamps only the
 * outer request id.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * RenteLixAudioTrackChanged
 * Событие. Переключение на другой аудио-трек
 */
class AudioTrackChanged {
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
             * Gson may build the object without Kotlin's constructor null checks, which is why the
             * null test in withDefaultRequestId can match. For example, the input {} ends up with
             * requestId "default_request_id".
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
     * Response for RenteLixAudioTrackChanged command
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAudioTrackChanged",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?) = copy(
            requestId = requestId
        )

        data class Data(
            @SerializedName("audio_track")
            val audioTrack: AudioTrack? = null,
            @SerializedName("request_id")
            val requestId: String?
        ) {

            // type defaults to "file" only when an AudioTrack is built in Kotlin without that
            // argument. id stays null unless it is set, and both fields are optional.
            data class AudioTrack(
                @SerializedName("type")
                val type: String? = "file",
                @SerializedName("id")
                val id: String? = null
            )
        }
    }
}
