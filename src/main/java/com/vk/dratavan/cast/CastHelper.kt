/*
 * Turns a VideoFile into cast payloads by picking one stream URL with its video type and quality,
 * then wrapping it with the title, description, image, duration and live flag into a CastVideoInfo
 * and then a CastMediaItem. hasPlayableUrl checks the same URL kinds that buildCastInfo tries, and
 * buildVideoInfo runs it first, returning null rather than letting buildCastInfo throw when no URL
 * exists. The rest maps cast and media-route states onto status text and player control icons,
 * opens the expanded controls screen, and creates a CastSession only once the cast framework is
 * initialized.
 */
package com.vk.dratavan.cast

import android.content.Context
import android.content.Intent
import appcontext.AppContextHolder
import castcore.CastInitializer
import castcore.CastVideoInfo
import app.cast2.CastMediaItem
import casttypes.VideoTypeConverter
import com.vk.dto.common.ImageSelector
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.toggle.Features
import one.video.cast.activity.ExpandedControlsActivity
import one.video.cast.manager.status.MediaRouteConnectStatus
import one.video.cast.model.VideoType
import one.video.controls.views.ControlsIcon
import org.json.JSONObject
import app.player.ui.PlayerControls

internal object CastHelper {

    /**
     * The custom data sent with the media carries only the video id.
     */
    fun buildCustomData(video: VideoFile): JSONObject = JSONObject().apply {
        put("video_id", video.getVideoId())
    }

    fun buildCastInfo(video: VideoFile): CastInfo {
        // A live video with an HLS URL returns that URL straight away as LIVE_HLS, with the fixed
        // quality value -2.
        video.urls.getUrl(VideoUrl.HLS_URL)?.takeIf { isLiveStream(video) }?.let {
            return CastInfo(
                it, VideoType.LIVE_HLS, -2
            )
        }

        // This is a preference order, not an ascending quality order. For example, a video with
        // only 1080 and 360 URLs casts the 360 one, provided both qualities map to a video type.
        val hlsQualities = listOf(
            VideoUrl.DASH_URL,
            VideoUrl.URL_720,
            VideoUrl.URL_480,
            VideoUrl.URL_360,
            VideoUrl.URL_1080,
            VideoUrl.URL_240,
            VideoUrl.HLS_URL,
            VideoUrl.URL_1440,
            VideoUrl.URL_2160
        )

        // The sequence is lazy, so it stops at the first entry that has both a URL and a known
        // video type. If none does, error() throws IllegalStateException.
        return hlsQualities
            .asSequence()
            .mapNotNull(VideoUrlResolver(video))
            .firstOrNull()
            ?.let {
                CastInfo(
                    it.first,
                    it.second,
                    it.third
                )
            } ?: error("call isValid fun before use getVideoUrl")
    }

    fun buildVideoInfo(video: VideoFile): CastVideoInfo? {
        // This check keeps a video with none of the candidate URLs from reaching buildCastInfo.
        if (!hasPlayableUrl(video)) return null

        val castInfo = buildCastInfo(video)
        return CastVideoInfo(
            castInfo.quality,
            video.title,
            video.description,
            ImageSelector.selectUrl(video.image.getImages()),
            castInfo.url,
            VideoTypeConverter.toContentType(castInfo.videoType),
            video.duration,
            isLiveStream(video),
            buildCustomData(video))
    }

    fun buildMediaInfo(video: VideoFile): CastMediaItem? {
        // Null propagates when the video has no playable URL. Otherwise the fields are copied
        // field by field into the cast library's media item.
        val castMediaInfo = buildVideoInfo(video)?: return null
        return CastMediaItem(
            castMediaInfo.getContentType(),
            castMediaInfo.getDescription(),
            castMediaInfo.getUrl(),
            castMediaInfo.getDuration(),
            castMediaInfo.getQuality(),
            castMediaInfo.getImageUrl(),
            castMediaInfo.isLive(),
            castMediaInfo.getTitle()
        )
    }

    /**
     * The string is formatted with the connected device name, which is empty if there is none.
     * ENDED yields null because no resource is chosen.
     */
    fun statusText(status: CastStatus): String? {
        val name = CastInitializer.getConnectedDeviceName().orEmpty()
        var resId: Int? = null
        when (status) {
            CastStatus.CONNECTING -> resId = VideoResConstants.castStatusConnecting
            CastStatus.CONNECTED -> resId = VideoResConstants.castStatusConnected
            CastStatus.PLAYING -> resId = VideoResConstants.castStatusPlaying
            CastStatus.ENDED -> {}
        }

        return resId?.let {
            AppContextHolder.getContext().getString(it, name)
        }
    }

    fun isLiveStream(video: VideoFile): Boolean = video.isLive()

    /**
     * A live video counts as playable only with an HLS URL. Any other video needs one of the URLs
     * buildCastInfo tries, so these two lists must stay in step.
     */
    fun hasPlayableUrl(video: VideoFile): Boolean {
        return if (isLiveStream(video)) {
            video.urls.getUrl(VideoUrl.HLS_URL) != null
        } else {
            video.urls.getUrl(VideoUrl.DASH_URL) != null ||
                video.urls.getUrl(VideoUrl.URL_720) != null ||
                video.urls.getUrl(VideoUrl.URL_480) != null ||
                video.urls.getUrl(VideoUrl.URL_360) != null ||
                video.urls.getUrl(VideoUrl.URL_1080) != null ||
                video.urls.getUrl(VideoUrl.URL_240) != null ||
                video.urls.getUrl(VideoUrl.HLS_URL) != null ||
                video.urls.getUrl(VideoUrl.URL_1440) != null ||
                video.urls.getUrl(VideoUrl.URL_2160) != null
        }
    }

    /**
     * With no devices, the cast icon shows only if the feature flag allows it. Not connected and
     * connecting show an inactive icon, and only connected marks it active. Any other status
     * leaves the controls untouched.
     */
    fun updateControls(status: MediaRouteConnectStatus, controls: PlayerControls) {
        when (status) {
            MediaRouteConnectStatus.NO_DEVICES_AVAILABLE -> {
                controls.setChromeCastActive(false)
                controls.setControlIcon(ControlsIcon.CHROME_CAST, isCastButtonAlwaysVisible())
            }

            MediaRouteConnectStatus.NOT_CONNECTED -> {
                controls.setChromeCastActive(false)
                controls.setControlIcon(ControlsIcon.CHROME_CAST, true)
            }

            MediaRouteConnectStatus.CONNECTING -> {
                controls.setChromeCastActive(false)
                controls.setControlIcon(ControlsIcon.CHROME_CAST, true)
            }

            MediaRouteConnectStatus.CONNECTED -> {
                controls.setChromeCastActive(true)
                controls.setControlIcon(ControlsIcon.CHROME_CAST, true)
            }

            else -> {}
        }
    }

    fun openExpandedControls(context: Context) = context.startActivity(Intent(context, ExpandedControlsActivity::class.java))

    /**
     * Returns null until CastInitializer reports it is initialized, so callers must handle a
     * missing session.
     */
    fun createSession(context: Context, playerProvider: () -> AutoPlayController?): CastSession? {
        return if (CastInitializer.isInitialized()) {
            CastSession(context, playerProvider)
        } else {
            null
        }
    }

    private fun isCastButtonAlwaysVisible() = Features.Type.FEATURE_VIDEO_CAST_BTN_ALWAYS_VISIBLE.isEnabled

    data class CastInfo(
        val url: String,
        val videoType: VideoType,
        val quality: Int
    )
}
