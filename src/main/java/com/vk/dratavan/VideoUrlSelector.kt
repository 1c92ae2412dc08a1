/*
 * Decides how a VideoFile should be played and returns either a negative code or a pixel height.
 * resolvePlaybackCode checks, for non-adaptive playback only, the live clip stream settings and
 * then the retryable and error URL markers. If none of them applies, it falls through to
 * selectVideoHeight, which narrows the file's qualities to those that have URLs and fit the
 * screen, then picks the tallest one or the one nearest a bandwidth-derived height.
 */
package com.vk.dratavan

import android.content.Context
import com.vk.bridges.ClipsBridge
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.media.player.MediaPlayerBridge
import com.vk.media.player.VideoQualityHelper
import kotlin.math.abs
import kotlin.math.roundToLong
import one.video.exo.speedtest.SpeedTestHolder

object VideoUrlSelector {

    @JvmStatic
    fun resolvePlaybackCode(
        context: Context,
        source: VideoFile,
        adaptive: Boolean,
        advancedRetry: Boolean
    ): Int {
        // Adaptive playback skips all the special codes and goes straight to height selection.
        if (!adaptive) {
            if (source.isClip && source.isLive()) {

                val clipsRtmpLivePlaybackSettings = ClipsBridge.get().experiments().rtmpLivePlaybackSettings()
                val isDasmParamsExists = source.livePlayBackSettings?.hasDashParams == true &&
                    VideoHelper.getRtmpUrl(source) != null

                // Segmented playback is checked before plain RTMP, so when both are enabled and
                // their URLs exist, -3 wins over -5.
                if (clipsRtmpLivePlaybackSettings.segmented().isEnabled()
                    && (VideoHelper.getOkmpRtmpUrl(source) != null || isDasmParamsExists)) {
                    return -3
                }

                if (clipsRtmpLivePlaybackSettings.rtmp().isEnabled()) {
                    if (VideoHelper.getRtmpUrl(source) != null) {
                        return -5
                    }
                }
            }
            when {
                // The retryable check comes before the error check; -4 and -2 match the height
                // markers that these two helpers filter VideoUrl entries on.
                hasRetryableUrl(source, advancedRetry) -> {
                    return -4
                }
                hasErrorUrl(source) -> {
                    return -2
                }
            }
        }
        return selectVideoHeight(context, source, adaptive)
    }

    fun selectVideoHeight(
        context: Context,
        file: VideoFile,
        adaptive: Boolean
    ): Int {
        // Variants taller than this screen quality are dropped below.
        val maxScreenQuality = VideoQualityHelper.getScreenQuality(context)

        val filteredVariants = VideoUrl.qualities()
            .filter { file.urls.urlFor(it) != null }
            .filter { it.height() <= maxScreenQuality }
            .filter { VideoHelper.isUrlBlocked(it) }

        return when {
            // A single variant or adaptive mode takes the tallest height; -1 means no variant
            // survived the filters.
            filteredVariants.size == 1 || adaptive -> {
                filteredVariants.maxByOrNull { it.height() }?.height() ?: -1
            }
            else -> {
                // The value is a target height, not a bitrate. For example, a target of 360 with
                // 480 and 720 available picks 480 (distance 120 against 360); on a tie, the
                // variant that comes first in qualities() is chosen.
                val bandwidthKb = estimateBandwidthHeight(context)
                filteredVariants
                    .minByOrNull { abs(bandwidthKb - it.height()) }
                    ?.height() ?: -1
            }
        }
    }

    fun estimateBandwidthHeight(context: Context): Int {
        // Without an estimator the bandwidth is 0, which maps to 144.
        val bandwidth = SpeedTestHolder.getBandwidthEstimator(context)?.getBitrateEstimate() ?: 0L
        // Only 75% of the estimate is used. For example, 2,000,000 becomes 1,500,000, which falls
        // in the 480 band.
        val bitrate = bandwidth.times(0.75f).roundToLong()

        return when {
            bitrate < 260_000L -> 144
            bitrate < 580_000L -> 240
            bitrate < 1_000_000L -> 360
            bitrate < 2_300_000L -> 480
            bitrate < 5_200_000L -> 720
            bitrate < 9_200_000L -> 1080
            bitrate < 21_000_000L -> 1440
            else -> 2160
        }
    }

    fun hasRetryableUrl(source: VideoFile, advancedRetry: Boolean): Boolean {
        // HLS and DASH variants survive only if advancedRetry is set or the matching retry setting
        // is enabled; every other variant is always kept. Live variants are kept only for live
        // sources, and non-live ones only for non-live sources.
        val filteredVariants = VideoUrl.entries
            .filter { it.height() == -4 }
            .filter { !it.isHidden() }
            .filter { VideoHelper.isUrlBlocked(it) }
            .filter { it.isLive() == source.isLive() }
            .mapNotNull { variant ->
                if (advancedRetry
                    || (variant.isHls() && MediaPlayerBridge.get().retrySettings().hlsRetryEnabled())
                    || (variant.isDash() && MediaPlayerBridge.get().retrySettings().dashRetryEnabled())
                    || (!variant.isHls() && !variant.isDash())) {
                    variant
                } else {
                    null
                }
            }

        // True when the source holds a URL for at least one kept variant.
        return source.urls.firstUrlOf(filteredVariants) != null
    }

    fun hasErrorUrl(source: VideoFile): Boolean {
        val filteredVariants = VideoUrl.entries
            .filter { it.height() == -2 }
            .filter { !it.isHidden() }
            .filter { VideoHelper.isUrlBlocked(it) }
            .filter { it.isLive() == source.isLive() }
        return source.urls.firstUrlOf(filteredVariants) != null
    }
}
