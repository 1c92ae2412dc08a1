/*
 * Turns a VideoFile and an integer source type into a playable VideoSource. resolveUrl picks the
 * URL, appendInteractiveMark may tag it, and createMediaSource chooses the source class, calling
 * buildQualityList for file types. consumeStartTime prefers a one-shot start time on the file over
 * a stored position. PlaybackRestorer moves a VideoAutoPlay onto a new source and carries over its
 * speed and its playing or paused state.
 */
package com.vk.dratavan.autoplay

import android.net.Uri
import com.vk.bridges.VideoProviderHolder
import com.vk.core.extensions.nullIfEmpty
import kotlin.text.isNotEmpty
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.storage.VideoPositionStorage
import com.vk.media.player.PlayerPoolHolder
import com.vk.media.player.VideoQualityHelper
import videosource.VideoSource
import one.video.player.model.FrameSize
import videodata.VideoDataBuilder
import videosource.AdaptiveSource
import videosource.DashVideoSource
import videosource.DashSourceWithParams
import videosource.StreamVideoSource
import videosource.HlsSourceWithParams
import videosource.FileVideoSource
import videosource.RtmpSource

/**
 * Handles source creation and URL resolution for video playback.
 */
object VideoSourceResolver {

    /**
     * Resolves the video URL for a given quality and type.
     */
    fun resolveUrl(file: VideoFile, type: Int): String? {
        // Type -3 falls back to the plain RTMP URL when the okmp one is null or empty, and
        // nullIfEmpty then turns any empty result into null so the external fallback below can
        // apply.
        val rawUrl = when (type) {
            -4 -> VideoHelper.getHlsUrl(file)
            -2 -> VideoHelper.getDashUrl(file, false)
            -5 -> VideoHelper.getRtmpUrl(file)
            -3 -> VideoHelper.getOkmpRtmpUrl(file)?.takeIf { it.isNotEmpty() } ?: VideoHelper.getRtmpUrl(file)
            -1 -> VideoHelper.getExternalUrl(file)
            else -> VideoHelper.getUrlByType(file, type)
        }.nullIfEmpty()

        // Every type, the stream ones included, falls back to the file's EXTERNAL_URL entry; null
        // means neither gave a non-empty URL.
        return rawUrl ?: file.urls.getUrl(VideoUrl.EXTERNAL_URL).nullIfEmpty()
    }

    /**
     * Creates a VideoSource for playback.
     *
     * @param file The video file
     * @param type Source type (HLS, DASH, etc.)
     * @param isInteractive Whether to mark the URL as interactive
     * @return VideoSource or null if URL is not resolvable
     */
    fun createMediaSource(
        file: VideoFile,
        type: Int,
        isInteractive: Boolean,
    ): VideoSource? {
        val url = resolveUrl(file, type) ?: return null
        val finalUrl = appendInteractiveMark(url, isInteractive) ?: return null

        // Ad parameters are built for every type but used only by the ad-enabled HLS and DASH
        // branches; a null frameSize forces the FileVideoSource path below.
        val dataBuilder = VideoDataBuilder(file)
        val advParams = dataBuilder.build()
        val frameSize = VideoQualityHelper.toFrameSize(type)

        return when (type) {
            -4 -> {
                // Ads need both hasAds and not isAdsDisabled; otherwise a plain stream source
                // without ad parameters is built.
                if (file.hasAds() && !file.isAdsDisabled()) {
                    HlsSourceWithParams(Uri.parse(finalUrl), advParams)
                } else {
                    StreamVideoSource(Uri.parse(finalUrl))
                }
            }
            -2 -> {
                if (file.hasAds() && !file.isAdsDisabled()) {
                    DashSourceWithParams(Uri.parse(finalUrl), advParams)
                } else {
                    DashVideoSource(Uri.parse(finalUrl))
                }
            }
            -5, -3 -> RtmpSource(Uri.parse(finalUrl))
            else -> {
                // Only the else branch reaches this, so type -1 and any type lacking quality URLs
                // or a FrameSize get a single FileVideoSource of the resolved URL.
                val qualities = buildQualityList(file, type)
                if (qualities.isNullOrEmpty() || frameSize == null) {
                    FileVideoSource(Uri.parse(finalUrl))
                } else {
                    AdaptiveSource(qualities, frameSize)
                }
            }
        }
    }

    /**
     * Checks if a source type is playable.
     */
    fun isPlayableSource(type: Int): Boolean =
        type != -4 && type != -2 && type != -5 && type != -3 && type != -1

    /**
     * Checks if autoplay feature is enabled.
     */
    fun isAutoPlayEnabled(): Boolean {
        return VideoProviderHolder.getService().autoplayConfig().isEnabled()
    }

    /**
     * Checks whether a stored playback position may be used for the given file.
     */
    fun isAutoPlayAllowed(videoFile: VideoFile): Boolean {
        // Clips, live videos and upcoming videos never reuse a stored position.
        return !VideoProviderHolder.instance
            .isClip(videoFile) &&
            !videoFile.isLive() && !videoFile.isUpcoming()
    }

    /**
     * Consumes the stored start time for a video file.
     */
    fun consumeStartTime(videoFile: VideoFile): Long {
        return when {
            // An explicit start time wins and is reset to 0, so it is used once: a startTime of
            // 5000 returns 5000, and the next call falls through to the stored position or 0.
            videoFile.startTime > 0 -> {
                val startTime = videoFile.startTime
                videoFile.startTime = 0L
                startTime
            }

            isAutoPlayAllowed(videoFile) -> VideoPositionStorage.getInstance().getPosition(videoFile.positionKey())

            else -> 0
        }
    }

    fun appendInteractiveMark(url: String, isInteractive: Boolean): String {
        // Returning the URL unchanged when the marker is present keeps repeated calls from
        // duplicating it, so "v?id=1" becomes "v?id=1&mark_interactive=true" only once.
        if (!isInteractive || url.contains("mark_interactive")) return url
        return "$url&mark_interactive=true"
    }

    fun buildQualityList(file: VideoFile, type: Int): List<AdaptiveSource.Variant>? {
        // The stream and external types (-4, -2, -5, -3, -1) have no per-quality list.
        if (!isPlayableSource(type)) return null

        val variants = mutableListOf<AdaptiveSource.Variant>()

        // Get URLs for each quality
        val url240 = file.urls.getFirstUrl(listOf(VideoUrl.URL_240))
        val url360 = file.urls.getFirstUrl(listOf(VideoUrl.URL_360))
        val url480 = file.urls.getFirstUrl(listOf(VideoUrl.URL_480))
        val url720 = file.urls.getFirstUrl(listOf(VideoUrl.URL_720))
        val url1080 = file.urls.getFirstUrl(listOf(VideoUrl.URL_1080))
        val url1440 = file.urls.getFirstUrl(listOf(VideoUrl.URL_1440))
        val url2160 = file.urls.getFirstUrl(listOf(VideoUrl.URL_2160))

        // Variants are added in ascending order from 240p to 2160p, and a missing or blank URL
        // skips only that quality.
        if (url240?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._240p, Uri.parse(url240)))
        }
        if (url360?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._360p, Uri.parse(url360)))
        }
        if (url480?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._480p, Uri.parse(url480)))
        }
        if (url720?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._720p, Uri.parse(url720)))
        }
        if (url1080?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._1080p, Uri.parse(url1080)))
        }
        if (url1440?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._1440p, Uri.parse(url1440)))
        }
        if (url2160?.isNotBlank() == true) {
            variants.add(AdaptiveSource.Variant(FrameSize._2160p, Uri.parse(url2160)))
        }

        // An empty list is returned as null so callers need only one check.
        return if (variants.isNotEmpty()) variants else null
    }

    /**
     * Manages playback restoration after source changes.
     */
    class PlaybackRestorer {

        /**
         * Prepares a player for the new source, keeping the speed and the playing state.
         */
        fun applyPlayerState(
            play: VideoAutoPlay,
            source: VideoSource,
            startTime: Long?,
        ) {
            val player = play.player ?: return

            // Speed and the playing flags are read before preparePoolPlayer, so they describe the
            // player as it was on the old source.
            val speed = player.getPlaybackSpeed()

            val buffering = play.isBuffering()
            val playing = play.isPlaying()

            val protocol = PlayerPoolHolder.player.preparePoolPlayer(source, play, true, isAutoPlayEnabled())

            // Seek and speed are applied only when preparePoolPlayer returned a protocol, and a
            // null startTime skips the seek.
            startTime?.let { protocol?.seekTo(it) }

            protocol?.setPlaybackSpeed(speed)

            // While buffering, neither play nor pause is issued after seeking and restoring the
            // speed.
            if (buffering) {
                return
            }

            // Otherwise the previous playing or paused state is reapplied on the new source.
            if (playing) {
                protocol?.play(false)
            } else {
                protocol?.pause()
            }
        }
    }
}
