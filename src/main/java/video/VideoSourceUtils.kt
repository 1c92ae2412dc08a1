/*
 * Prepares a VideoFile for casting and describes cast state for display. toCastInfo first checks
 * isPlayable. It then asks pickVideoSource for a URL, stream type and quality, and packs them with
 * the title, thumbnail and ids into a ResourceFormatter. pickVideoSource fails with an error when
 * no source is present, so callers must check isPlayable first. Both functions test the same URL
 * fields and must be changed together.
 */
package video

import app.player.ResourceFormatter
import app.player.TextFormatter
import cast.VideoTypeMapper
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.VideoFile
import com.vk.dratavan.cast.CastStatus
import data.model.ImageSelector
import one.video.cast.model.VideoType
import org.json.JSONObject
import video.quality.VideoQualityConstants

/**
 * Utils for video url picking
 */
internal object VideoSourceUtils {

    /**
     * quality holds the resolution for MP4 sources, and -4 for DASH and -2 for HLS.
     */
    data class CastInfo(
        val url: String,
        val videoType: VideoType,
        val quality: Int
    )

    fun VideoFile.toCastInfo(): ResourceFormatter? {
        return if (isPlayable()) {
            val castInfo = pickVideoSource()
            // The thumbnail is the largest-size URL from the video's image, and the video id is
            // sent as JSON.
            ResourceFormatter(
                quality = castInfo.quality,
                title = this.title,
                subtitle = this.subtitle,
                thumbnailUrl = ImageSelector.getLargestUrl(this.image.getSizes()),
                videoUrl = castInfo.url,
                videoType = VideoTypeMapper.instance.map(castInfo.videoType),
                ownerId = this.ownerId,
                isLive = isLive(),
                videoId = videoIdJson()
            )
        } else {
            null
        }
    }

    fun CastStatus.statusText(): String? {
        // A missing device name becomes an empty string in the message. The name is read even for
        // ENDED, which returns null.
        val castDevice = TextFormatter.instance.deviceName().orEmpty()
        // The when has no else branch, so it must cover every CastStatus, and any new status needs
        // a case here.
        return when (this) {
            CastStatus.CONNECTING -> AppContextHolder.appContext.getString(VideoQualityConstants.castConnecting, castDevice)
            CastStatus.CONNECTED -> AppContextHolder.appContext.getString(VideoQualityConstants.castConnected, castDevice)
            CastStatus.PLAYING -> AppContextHolder.appContext.getString(VideoQualityConstants.castPlaying, castDevice)
            CastStatus.ENDED -> null
        }
    }

    internal fun VideoFile.videoIdJson(): JSONObject =
        JSONObject().apply {
            put("video_id", getVideoId())
        }

    fun VideoFile.isLive() =
        isLiveStream()

    /**
     * A live video is playable only with an HLS URL. Any other video needs at least one of the
     * nine URLs that pickVideoSource checks.
     */
    fun VideoFile.isPlayable(): Boolean =
        if (this.isLive()) {
            hlsUrl.isNotNullOrEmpty()
        } else {
            this.dashUrl.isNotNullOrEmpty() || this.mp4Url720.isNotNullOrEmpty() || this.mp4Url480.isNotNullOrEmpty() ||
                    this.mp4Url360.isNotNullOrEmpty() || this.mp4Url1080.isNotNullOrEmpty() || this.mp4Url240.isNotNullOrEmpty() ||
                    this.hlsUrl.isNotNullOrEmpty() || this.mp4Url1440.isNotNullOrEmpty() || this.mp4Url2160.isNotNullOrEmpty()
        }

    /**
     * Pick video file url in order "expect to use"
     */
    fun VideoFile.pickVideoSource(): CastInfo {
        // Branches are tried top to bottom. A video with only 1080 and 360 MP4 URLs is therefore
        // cast at 360, and any DASH URL wins over every MP4 one.
        return when {
            // The live branch uses hlsUrl without checking it; isPlayable is what ensures it is
            // present.
            isLive() -> CastInfo(hlsUrl, VideoType.LIVE_HLS, -2)
            dashUrl.isNotNullOrEmpty() -> CastInfo(
                url = dashUrl,
                videoType = VideoType.DASH,
                quality = -4
            )
            mp4Url720.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url720,
                videoType = VideoType.MP4,
                quality = 720
            )
            mp4Url480.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url480,
                videoType = VideoType.MP4,
                quality = 480
            )
            mp4Url360.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url360,
                videoType = VideoType.MP4,
                quality = 360
            )
            mp4Url1080.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url1080,
                videoType = VideoType.MP4,
                quality = 1080
            )
            mp4Url240.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url240,
                videoType = VideoType.MP4,
                quality = 240
            )
            hlsUrl.isNotNullOrEmpty() -> CastInfo(
                url = hlsUrl,
                videoType = VideoType.HLS,
                quality = -2
            )
            mp4Url1440.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url1440,
                videoType = VideoType.MP4,
                quality = 1440
            )
            mp4Url2160.isNotNullOrEmpty() -> CastInfo(
                url = mp4Url2160,
                videoType = VideoType.MP4,
                quality = 2160
            )
            else -> error("call isValid fun before use getVideoUrl")
        }
    }

}
