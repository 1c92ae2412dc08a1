package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName

/**
 * A statistics pixel of a video: the [url] to call when its [event] happens.
 *
 * @param event - The playback event that fires the pixel (its type: impression, start, ...)
 * @param url - The pixel's address
 * @param params - The pixel's parameters
 * @param property - Its properties (value 1: a post-view pixel)
 */
data class VideoStatsPixelDto(
    @SerializedName("event")
    val event: EventDto,
    @SerializedName("url")
    val url: String,
    @SerializedName("params")
    val params: ParamsDto? = null,
    @SerializedName("property")
    val property: PropertyDto? = null
) {

    data class EventDto(
        @SerializedName("type")
        val type: String? = null
    )

    data class ParamsDto(
        @SerializedName("id")
        val id: Int? = null
    )

    data class PropertyDto(
        @SerializedName("value")
        val value: Int? = null
    )
}
