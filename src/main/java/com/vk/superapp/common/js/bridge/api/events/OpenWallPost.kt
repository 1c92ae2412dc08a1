package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.google.gson.annotations.SerializedName

internal class OpenWallPost {
    /**
     * Data class representing the parameters for the [OpenWallPost] request.
     *
     * Note that [groupId] must be non-negative. A missing [requestId] is replaced with "default_request_id".
     *
     * @param groupId - id of the group.
     * @param ownerId - id of the owner.
     * @param requestId - provides matching requests to the response.
     */
    data class Parameters(
        @SerializedName("group_id") val groupId: Int,
        @SerializedName("owner_id") val ownerId: Int,
        @SerializedName("request_id") val requestId: String,
    ) : BridgeParameters {
        companion object {
            /**
             * Steps run in this order: default request id, request id check, then groupId check.
             * The first failing check throws IllegalArgumentException, and no Parameters is
             * returned.
             */
            fun fromJson(json: String): Parameters {
                return with(Gson().fromJson(json, Parameters::class.java).withDefaultRequestId()) {
                    validateRequestId()
                    validateGroupId()
                    this
                }
            }
        }

        fun withDefaultRequestId(): Parameters {
            // Gson can leave this non-null field null when the key is absent, so the substitution
            // can happen. Present ids, even empty ones, are kept.
            requestId ?: return copy(requestId = "default_request_id")
            return this
        }

        /**
         * Zero passes. An absent group_id also passes, because Gson leaves the int at 0. ownerId
         * has no range check and may be negative.
         */
        private fun validateGroupId() {
            if (groupId < 0) throw IllegalArgumentException("Value groupId cannot be less than 0")
        }

        private fun validateRequestId() {
            requestId ?: throw IllegalArgumentException(
                "Value of non-nullable member requestId cannot be\n                        null",
            )
        }
    }

    /**
     * Data class representing the response of the [OpenWallPost] request.
     *
     * @param type - kind of response.
     * @param data - the actual response containing result and requestId.
     * @param requestId - provides matching requests to the response.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixOpenWallPostResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {

        /**
         * Data class representing the data portion of the [Response].
         *
         * @param result - result of the [OpenWallPost] request.
         * @param requestId - provides matching requests to the response.
         */
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )

        /**
         * Replaces only the top-level requestId; data.requestId is unchanged.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }
    }
}
