/*
 * Defines the JSON shapes for the ShowVKRunNotification bridge call: Parameters holds the incoming
 * request fields, and Response wraps a Data result under a fixed default type string. Gson maps
 * each property to the key named in its SerializedName.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class ShowVKRunNotification {
    /**
     * Only requestId is required. Every other field defaults to null, so a request may leave any
     * of them out.
     */
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
        @SerializedName("method_status") val methodStatus: Boolean? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("target") val target: Int? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null
    ) : BridgeParameters {
        companion object
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixShowVKRunNotificationResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        /**
         * Returns a copy with only the outer requestId replaced. Data.requestId keeps its old
         * value, so the two ids can differ.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        data class Data(
            @SerializedName("is_feature_available") val isFeatureAvailable: Boolean? = null,
            @SerializedName("result") val result: Boolean? = null,
            @SerializedName("is_showing") val isShowing: Boolean? = null,
            @SerializedName("id") val id: String? = null,
            @SerializedName("request_id") val requestId: String?
        )
    }
}
