package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName as ApiFieldName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * Only requestId is required; every other parameter defaults to null, so a request may carry any
 * subset of them.
 */
class ShowVKRunNotification {
    data class Parameters(
        @ApiFieldName("request_id") val requestId: String,
        @ApiFieldName("method_status") val methodStatus: Boolean? = null,
        @ApiFieldName("id") val id: String? = null,
        @ApiFieldName("target") val target: Int? = null,
        @ApiFieldName("image") val image: String? = null,
        @ApiFieldName("title") val title: String? = null,
        @ApiFieldName("type") val type: String? = null,
        @ApiFieldName("deeplink") val deeplink: String? = null
    ) : BridgeParameters {
        companion object
    }

    /**
     * type defaults to the result event name, so callers normally supply only data and requestId.
     */
    data class Response(
        @ApiFieldName("type") val type: String = "RenteLixShowVKRunNotificationResult",
        @ApiFieldName("data") val data: Data,
        @ApiFieldName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Replaces only the top-level request_id; the request_id inside Data keeps its original
         * value.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @ApiFieldName("is_feature_available") val isFeatureAvailable: Boolean? = null,
            @ApiFieldName("result") val result: Boolean? = null,
            @ApiFieldName("is_showing") val isShowing: Boolean? = null,
            @ApiFieldName("id") val id: String? = null,
            @ApiFieldName("request_id") val requestId: String?
        )
    }
}
