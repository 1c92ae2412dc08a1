/*
 * Translates integer quality codes into the player's FrameSize, reporting quality enums, stream
 * types and strings; positive codes are frame heights. The file also derives a playback quality
 * from the device. getScreenQuality feeds getScreenLimitedSize, which caps twice the screen
 * dimensions by the decoder limits from getMaxCodecSize, into getQualityForSize. The tables differ
 * in coverage, so a code handled by one may map to null or UNKNOWN in another.
 */
package com.vk.media.player

import android.content.Context
import android.media.MediaCodecList
import util.MimeTypeUtils
import one.video.player.exo.ExoPlayerUtils
import com.vk.elsalio.dto.ReefContentQuality
import one.video.cast.model.VideoType
import one.video.player.model.FrameSize
import one.video.player.tracks.TextTrack

object VideoQualityHelper {

    /**
     * This when expression has no else, so it must cover every FrameSize constant; adding a
     * constant requires a branch here.
     */
    fun toHeight(size: FrameSize) = when (size) {
        FrameSize._144p -> 144
        FrameSize._240p -> 240
        FrameSize._360p -> 360
        FrameSize._480p -> 480
        FrameSize._720p -> 720
        FrameSize._1080p -> 1080
        FrameSize._1440p -> 1440
        FrameSize._2160p -> 2160
        FrameSize._4320p -> 4320
    }

    // Negative values are special quality codes; -4 (DASH) and -2 (HLS) are adaptive streams.
    fun toReefQuality(quality: Int) = when (quality) {
        // There is no 4320 branch, so 4320 maps to UNKNOWN here even though toFrameSize accepts
        // it.
        144 -> ReefContentQuality.P144
        240 -> ReefContentQuality.P240
        360 -> ReefContentQuality.P360
        480 -> ReefContentQuality.P480
        720 -> ReefContentQuality.P720
        1080 -> ReefContentQuality.P1080
        1440 -> ReefContentQuality.P1440
        2160 -> ReefContentQuality.P2160
        -4, -2 -> ReefContentQuality.AUTO
        else -> ReefContentQuality.UNKNOWN
    }

    /**
     * Any other code, including 4320, -5 and -3, yields null.
     */
    fun toVideoType(quality: Int, isBroadcastLive: Boolean) = when (quality) {
        -2 -> if (isBroadcastLive) VideoType.LIVE_HLS else VideoType.HLS
        -4 -> VideoType.DASH
        144, 240, 360, 480, 720, 1080, 1440, 2160 -> VideoType.MP4
        else -> null
    }

    /**
     * Negative adaptive codes have no frame size and return null.
     */
    fun toFrameSize(quality: Int) = when (quality) {
        144 -> FrameSize._144p
        240 -> FrameSize._240p
        360 -> FrameSize._360p
        480 -> FrameSize._480p
        720 -> FrameSize._720p
        1080 -> FrameSize._1080p
        1440 -> FrameSize._1440p
        2160 -> FrameSize._2160p
        4320 -> FrameSize._4320p
        else -> null
    }

    /**
     * Only decoders are scanned. The width and height maxima are taken independently across all
     * video types, so the pair need not be a size that any single codec supports. If no video
     * decoder is found, the result is 0 to 0.
     */
    fun getMaxCodecSize(): Pair<Int, Int> {
        var maxWidth = 0
        var maxHeight = 0
        val codecInfo = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
        codecInfo.forEach {
            if (it.isEncoder) {
                return@forEach
            }
            it.supportedTypes.forEach { type ->
                if (MimeTypeUtils.isVideo(type)) {
                    val description = it.getCapabilitiesForType(type).videoCapabilities
                    maxWidth = maxOf(maxWidth, description.supportedWidths.upper)
                    maxHeight = maxOf(maxHeight, description.supportedHeights.upper)
                }
            }
        }
        return maxWidth to maxHeight
    }

    fun getScreenLimitedSize(context: Context): Pair<Int, Int> {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val screenMaxSize = maxOf(screenWidth, screenHeight)
        val screenMinSize = minOf(screenWidth, screenHeight)
        val hardwareLimitedSize = getMaxCodecSize()
        // The longer screen side is capped into the first element. Example: a 1080x2400 screen
        // with codec limits 4096x2304 gives min(4800, 4096) = 4096 and min(2160, 2304) = 2160.
        return minOf(2 * screenMaxSize, hardwareLimitedSize.first) to minOf(2 * screenMinSize, hardwareLimitedSize.second)
    }

    /**
     * ExoPlayerUtils picks the nearest FrameSize, and the result is returned as its height.
     */
    fun getQualityForSize(width: Int, height: Int) = toHeight(ExoPlayerUtils.getClosestFrameSize(width, height))

    fun getScreenQuality(context: Context): Int {
        val screenSize = getScreenLimitedSize(context)
        return getQualityForSize(screenSize.first, screenSize.second)
    }

    fun toQualityString(quality: Int) = when (quality) {
        -5, -3 -> "rtmp"
        144 -> "144"
        240 -> "240"
        360 -> "360"
        480 -> "480"
        720 -> "720"
        1080 -> "1080"
        1440 -> "1440"
        2160 -> "2160"
        4320 -> "4320"
        -4, -2 -> "auto"
        else -> "unknown"
    }

    /**
     * A null label counts as not auto. The check is a case-sensitive substring match.
     */
    fun isAutoQuality(track: TextTrack) = track.label?.contains("auto") ?: false

}
