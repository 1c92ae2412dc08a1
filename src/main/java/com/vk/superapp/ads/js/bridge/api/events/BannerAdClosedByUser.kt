/*
 * Models the bridge event for a banner ad closed by the user: a Gson-serialized Response wrapping
 * the banner's Data, with the request id attachable afterwards.
 */
package com.vk.superapp.ads.js.bridge.api.events

import com.vk.superapp.base.js.bridge.BridgeResponse
import com.google.gson.annotations.SerializedName

internal class BannerAdClosedByUser {

    /**
     * The type field defaults to a fixed event name, so callers supply only data and requestId.
     */
    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixBannerAdClosedByUser",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id")
        private val requestId: String?,
    ) : BridgeResponse {

        /**
         * Returns a copy with only requestId replaced, leaving this instance unchanged.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * Alignment, height type and orientation default to null; Data has its own request_id,
         * independent of the outer Response's.
         */
        data class Data(
            @SerializedName("banner_width")
            private val bannerWidth: Int,
            @SerializedName("banner_height")
            private val bannerHeight: Int,
            @SerializedName("banner_location")
            private val bannerLocation: String,
            @SerializedName("layout_type")
            private val layoutType: String,
            @SerializedName("banner_align")
            private val bannerAlign: String? = null,
            @SerializedName("height_type")
            private val heightType: String? = null,
            @SerializedName("orientation")
            private val orientation: String? = null,
            @SerializedName("request_id")
            private val requestId: String?,
        )
    }
}
