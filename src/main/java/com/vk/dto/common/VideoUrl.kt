package com.vk.dto.common

/**
 * The kinds of url a video may have. [height] is the frame height of a progressive url, or the
 * code of a streaming kind: -4 DASH, -2 HLS, -3 RTMP, 0 an external page.
 */
enum class VideoUrl(private val height: Int, private val live: Boolean = false) {
    URL_240(240),
    URL_360(360),
    URL_480(480),
    URL_720(720),
    URL_1080(1080),
    URL_1440(1440),
    URL_2160(2160),
    DASH_URL(-4),
    DASH_WEBM_URL(-4),
    DASH_AV1(-4),
    DASH_STREAMS(-4),
    DASH_ONDEMAND_URL(-4),
    DASH_LIVE_ON_DEMAND_URL(-4, true),
    HLS_URL(-2),
    HLS_ONDEMAND_URL(-2),
    HLS_LIVE(-2, true),
    HLS_ONDEMAND_LIVE_URL(-2, true),
    HLS_LIVE_PAYBACK_URL(-2, true),
    RTMP_URL(-3, true),
    OKMP_URL(-3, true),
    EXTERNAL_URL(0);

    fun height(): Int = height

    fun quality(): Int = height

    fun isLive(): Boolean = live

    fun isDash(): Boolean = height == -4

    fun isHls(): Boolean = height == -2

    /** The description of the separate streams, not a url that is played itself. */
    fun isHidden(): Boolean = this == DASH_STREAMS

    /** The quality or streaming kind code, as [height]. */
    fun getTypeId(): Int = height

    /** A recording of a stream or a stream served on demand. */
    fun isOnDemand(): Boolean =
        this == DASH_ONDEMAND_URL || this == DASH_LIVE_ON_DEMAND_URL || this == HLS_ONDEMAND_URL || this == HLS_ONDEMAND_LIVE_URL

    companion object {
        /** The progressive urls, from the lowest to the highest. */
        @JvmStatic
        fun qualities(): List<VideoUrl> = entries.filter { it.height > 0 }
    }
}
