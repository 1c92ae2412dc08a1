/*
 * Serializable model mapping snake_case keys such as count_per_image and frame_width onto mutable
 * properties; every field has a default, so absent keys decode to null or an empty links list.
 */
package com.vk.movika.onevideo.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TimelineThumbs(
    @SerialName("count_per_image") var countPerImage: Int? = null,
    @SerialName("count_per_row") var countPerRow: Int? = null,
    @SerialName("count_total") var countTotal: Int? = null,
    @SerialName("frame_height") var frameHeight: Double? = null,
    @SerialName("frame_width") var frameWidth: Double? = null,
    @SerialName("links") var links: ArrayList<String> = arrayListOf(),
    @SerialName("is_uv") var isUv: Boolean? = null,
    @SerialName("frequency") var frequency: Double? = null
)
