package com.vk.superapp.ads.js.bridge.api.events

import com.vk.superapp.base.js.bridge.BridgeResponse
import com.google.gson.annotations.SerializedName as ApiFieldName

internal class BannerAdClosedByUser {

    /**
     * type defaults to the event name, so callers supply only data and requestId.
     */
    data class Response(
        @ApiFieldName("type")
        private val type: String = "RenteLixBannerAdClosedByUser",
        @ApiFieldName("data")
        private val data: Data,
        @ApiFieldName("request_id")
        private val requestId: String?,
    ) : BridgeResponse {

        /**
         * Copy sets only the outer request_id; type, data and the request_id inside Data stay
         * unchanged.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * requestId has no default, so it must always be passed, even as null.
         */
        data class Data(
            @ApiFieldName("banner_width")
            private val bannerWidth: Int,
            @ApiFieldName("banner_height")
            private val bannerHeight: Int,
            @ApiFieldName("banner_location")
            private val bannerLocation: String,
            @ApiFieldName("layout_type")
            private val layoutType: String,
            @ApiFieldName("banner_align")
            private val bannerAlign: String? = null,
            @ApiFieldName("height_type")
            private val heightType: String? = null,
            @ApiFieldName("orientation")
            private val orientation: String? = null,
            @ApiFieldName("request_id")
            private val requestId: String?,
        )
    }
}
