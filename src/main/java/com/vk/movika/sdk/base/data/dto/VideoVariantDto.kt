package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

/**
 * Describes video.
 */
@Serializable
data class VideoVariantDto(

    /**
     * Direct link to the video.
     */
    val url: String? = null,

    /**
     * Type of video source
     */
    val type: String,

    /**
     * Video size.
     */
    val size: Long? = null,

    /**
     * Video standard.
     */
    val standard: String? = null,

    /**
     * Video resolution.
     */
    val resolution: String? = null,

    /**
     * Video bitrate.
     */
    val bitrate: Long? = null,

    /**
     * Cover.
     */
    val cover: String? = null,

    /**
     * Preview.
     */
    val preview: String? = null,

    /**
     * Free form payload, kept as a string.
     */
    @Serializable(ElementAsStringTransformingSerializer::class)
    val payload: String? = null,
) {
    /**
     * Known values of type. Because type is a plain required String, a variant whose type matches
     * none of these still decodes without error, so any check against these constants must handle
     * other values.
     */
    companion object {
        /** DASH type */
        const val TYPE_DASH = "dash"

        /** HLS type */
        const val TYPE_HLS = "hls"

        /** MP4 type */
        const val TYPE_MP4 = "mp4"

        /** Custom type */
        const val TYPE_CUSTOM = "custom"
    }
}
