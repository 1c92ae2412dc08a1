package com.vk.superapp.common.js.bridge.api.events

import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.google.gson.annotations.SerializedName

/**
 * Namespace for the OpenSystemUrl bridge event's request and response types; it holds no state.
 */
internal class OpenSystemUrl {

    /**
     * Data class representing the parameters for the [OpenSystemUrl] request.
     *
     * @param link - the link to open.
     * @param requestId - provides matching requests to the response.
     */
    data class Parameters(
        @SerializedName("link") val link: String,
        @SerializedName("request_id") val requestId: String,
    ) : BridgeParameters {
        /**
         * This companion is empty. No fromJson is defined here, so no default request id and no
         * check of link is applied in this class.
         */
        companion object
    }

    /**
     * Data class representing the response of the [OpenSystemUrl] request.
     *
     * @param type - kind of response.
     * @param data - the actual response containing result and requestId.
     * @param requestId - provides matching requests to the response.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixOpenSystemUrlResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {
        /**
         * Data class representing the data portion of the [Response].
         *
         * @param result - result of the [OpenSystemUrl] request.
         * @param requestId - provides matching requests to the response.
         */
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )

        /**
         * Only the top-level requestId changes; data.requestId is left as it was.
         */
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }
    }
}
