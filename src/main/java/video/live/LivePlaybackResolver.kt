/*
 * Picks a live playback stream for video from the video's live playback settings. resolve tries
 * URL pairs in order and builds settings from the first pair whose two URLs both exist. DASH and
 * HLS each have their own pair list. firstAvailableStream prefers DASH and keeps the result only
 * if its duration is positive.
 */
package video.live

import android.net.Uri
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrl
import com.vk.dratavan.VideoHelper
import one.video.player.model.VideoContentType
import video.autoplay.AutoPlaySettings

class LivePlaybackResolver(@JvmField val video: VideoFile) {

    /**
     * The first URL type gives the original stream and the second the playback stream. Both must
     * be present for a pair to be used.
     */
    data class UrlPair(
        val originalUrlType: VideoUrl,
        val playBackUrlType: VideoUrl
    )

    /**
     * Returns null when the settings are missing or disabled, or when no pair has both URLs. The
     * duration is taken from the settings.
     */
    fun resolve(type: VideoContentType, sortedPairs: List<UrlPair>): AutoPlaySettings? {
        val videoAutoPlay = video.livePlayBackSettings ?: return null
        val enabled = videoAutoPlay.enabled
        if (!enabled) return null
        for ((originalUrlType, playBackUrlType) in sortedPairs) {
            val originalUrl = playbackUrl(video, originalUrlType)
            val playBackUrl = playbackUrl(video, playBackUrlType)
            if (originalUrl != null && playBackUrl != null) {
                return AutoPlaySettings(type, Uri.parse(originalUrl), Uri.parse(playBackUrl), videoAutoPlay.duration)
            }
        }
        return null
    }

    fun dashOnDemandStream(): AutoPlaySettings? {
        val type = VideoContentType.DASH
        val sortedPairs = listOf(
            UrlPair(VideoUrl.DASH_LIVE_ON_DEMAND_URL, VideoUrl.DASH_LIVE_ON_DEMAND_URL)
        )
        return resolve(type, sortedPairs)
    }

    /**
     * Tries the live URL with its playback URL first, then falls back to the on-demand URL used
     * for both.
     */
    fun hlsPlaybackStream(): AutoPlaySettings? {
        val type = VideoContentType.HLS
        val sortedPairs = listOf(
            UrlPair(VideoUrl.HLS_LIVE, VideoUrl.HLS_LIVE_PAYBACK_URL),
            UrlPair(VideoUrl.HLS_ONDEMAND_LIVE_URL, VideoUrl.HLS_ONDEMAND_LIVE_URL)
        )
        return resolve(type, sortedPairs)
    }

    /**
     * Both candidates are computed, and DASH wins whenever it is non-null.
     */
    fun firstAvailableStream(): AutoPlaySettings? {
        val candidates = listOfNotNull(
            dashOnDemandStream(),
            hlsPlaybackStream()
        )
        return validateStream(candidates.firstOrNull())
    }

    fun validateStream(stream: AutoPlaySettings?): AutoPlaySettings? {
        // A null stream or a non-positive duration gives null.
        val total = stream?.duration() ?: return null
        if (total > 0) return stream
        return null
    }

    fun playbackUrl(file: VideoFile, url: VideoUrl): String? {
        // Null when the file lacks that URL type or the VideoHelper check on the type is false.
        return file.urls.getUrl(url)?.takeIf { VideoHelper.isUrlBlocked(url) }
    }
}
