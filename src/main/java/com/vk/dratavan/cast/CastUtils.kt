/*
 * Turns a VideoFile into a cast media description and maps cast connection states to control and
 * text changes. createMediaInfo first checks isCastable, then getCastInfo picks the live HLS URL
 * for live videos, or otherwise the first supportedUrls entry that yields both a URL and a video
 * type. Both paths read URLs through getVideoUrl. updateControls and getStatusText are independent
 * and only read the given status and the current session name.
 */
package com.vk.dratavan.cast

import app.cast.CastManager
import app.cast.CastMediaInfo
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.dto.common.largestImageUrl
import com.vk.dratavan.StringResources
import com.vk.dratavan.VideoHelper
import com.vk.media.player.VideoQualityHelper
import controls.PlayerControlsView
import mapper.VideoTypeMapper
import one.video.cast.manager.status.MediaRouteConnectStatus
import one.video.cast.model.VideoType
import one.video.controls.views.ControlsIcon
import org.json.JSONObject

object CastUtils {

    /**
     * Order is preference: getCastInfo takes the first entry that resolves, so DASH beats HLS and
     * higher resolutions beat lower ones.
     */
    private val supportedUrls = listOf(
            VideoUrl.DASH_URL,
            VideoUrl.HLS_URL,
            VideoUrl.URL_2160,
            VideoUrl.URL_1440,
            VideoUrl.URL_1080,
            VideoUrl.URL_720,
            VideoUrl.URL_480,
            VideoUrl.URL_360,
            VideoUrl.URL_240
    )

    /**
     * Throws IllegalStateException when neither live info nor any supported entry resolves, so
     * callers are expected to check castability first, as createMediaInfo does.
     */
    fun getCastInfo(videoFile: VideoFile): CastInfo {
        return getLiveInfo(videoFile) ?:
            supportedUrls
                .asSequence()
                .mapNotNull { url ->
                    val videoUrl = getVideoUrl(videoFile, url)
                    // Entries whose quality maps to no video type are skipped, even when a URL
                    // exists.
                    val videoType = VideoQualityHelper.toVideoType(url.quality(), false)
                    if (videoUrl != null && videoType != null) CastInfo(videoUrl, videoType, url.quality()) else null
                }
                .firstOrNull() ?:
                throw IllegalStateException("call isValid fun before use getVideoUrl")
    }

    /**
     * Returns null for a video that is not castable; otherwise fills title, subtitle, largest
     * image, duration, live flag and a JSON payload carrying the video id.
     */
    fun createMediaInfo(videoFile: VideoFile) = videoFile.takeIf { isCastable(it) }?.let {
        with(getCastInfo(videoFile)) {
            CastMediaInfo(
                quality = quality,
                title = it.title,
                description = it.subtitle,
                image = it.image?.sizes.largestImageUrl(),
                videoUrl = url,
                contentType = VideoTypeMapper.toChromeCast(videoType),
                duration = it.duration.toLong(),
                isLive = isLive(videoFile),
                customData = getVideoJson(videoFile)
            )
        }
    }

    fun updateControls(status: MediaRouteConnectStatus, playerControls: PlayerControlsView) {
        when (status) {
            // While connecting, the cast icon stays visible but inactive; only CONNECTED marks it
            // active, and other statuses leave the controls untouched.
            MediaRouteConnectStatus.NO_DEVICES_AVAILABLE, MediaRouteConnectStatus.NOT_CONNECTED, MediaRouteConnectStatus.CONNECTING -> {
                playerControls.setChromeCastActive(false)
                playerControls.changeControlIconVisibility(ControlsIcon.CHROME_CAST, true)
            }
            MediaRouteConnectStatus.CONNECTED -> {
                playerControls.setChromeCastActive(true)
                playerControls.changeControlIconVisibility(ControlsIcon.CHROME_CAST, true)
            }
            else -> {}
        }
    }

    fun getStatusText(status: CastStatus): String? {
        // Falls back to an empty name so the strings still format without a session.
        val name = CastManager.getSessionName() ?: ""

        return when (status) {
            CastStatus.CONNECTING -> AppContextHolder.context.getString(StringResources.cast_connecting, name)
            CastStatus.CONNECTED -> AppContextHolder.context.getString(StringResources.cast_connected, name)
            CastStatus.PLAYING -> AppContextHolder.context.getString(StringResources.cast_playing, name)
            // An ended session shows no text.
            CastStatus.ENDED -> null
        }
    }

    private fun getVideoUrl(videoFile: VideoFile, url: VideoUrl): String? {
        return videoFile.urls.getUrl(url)?.takeIf { VideoHelper.isUrlBlocked(url) }
    }

    private fun getVideoJson(videoFile: VideoFile) =
            JSONObject().apply { put("video_id", videoFile.videoId) }

    private fun isLive(videoFile: VideoFile) = videoFile.isLive()

    /**
     * A live video is castable only with an HLS_LIVE URL; any other video needs a URL among the
     * supportedUrls entries kept by the isUrlBlocked filter.
     */
    private fun isCastable(videoFile: VideoFile) = if (isLive(videoFile)) {
        getVideoUrl(videoFile, VideoUrl.HLS_LIVE) != null
    } else {
        videoFile.urls.firstUrlOf(
            supportedUrls.filter { VideoHelper.isUrlBlocked(it) }
        ) != null
    }

    /**
     * Yields null for a non-live video, letting getCastInfo fall through to supportedUrls.
     */
    private fun getLiveInfo(videoFile: VideoFile) = getVideoUrl(videoFile, VideoUrl.HLS_LIVE)?.takeIf {
        isLive(videoFile)
    }?.let {
        CastInfo(it, VideoType.LIVE_HLS, -2)
    }

    /**
     * Carries the chosen URL, its video type and the quality value that createMediaInfo copies
     * into CastMediaInfo.
     */
    data class CastInfo(val url: String, val videoType: VideoType, val quality: Int)
}
