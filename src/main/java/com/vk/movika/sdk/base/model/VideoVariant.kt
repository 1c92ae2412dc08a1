/*
 * Serializable description of one video source, where only type is required and payload is decoded
 * through ElementAsStringTransformingSerializer.
 */
package com.vk.movika.sdk.base.model

import com.vk.movika.sdk.base.data.dto.ElementAsStringTransformingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class VideoVariant(
    val url: String? = null,
    val type: Type,
    @DefaultStandard val standard: String? = null,
    val resolution: String? = null,
    val size: Long? = null,
    val bitrate: Long? = null,
    val cover: String? = null,
    val preview: String? = null,
    @Serializable(with = ElementAsStringTransformingSerializer::class)
    val payload: String? = null,
) {
    /**
     * Type has no default, so decoding fails without it, and values must match these constant
     * names exactly.
     */
    enum class Type {
        HLS,
        MP4,
        DASH,
        CUSTOM
    }
}
