/*
 * Builds DASH and HLS sources from a video's live playback settings and chooses between them.
 * pickSource builds both for the constructor's video; choosePreferred takes DASH when its duration
 * is positive and the webm-seek toggle is on, otherwise HLS with a positive duration, otherwise
 * null.
 */
package video.source

import android.net.Uri
import android.text.TextUtils
import com.vk.dto.common.VideoFile
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import one.video.player.model.VideoContentType
import player.VideoSource

class VideoSourceResolver(private val video: VideoFile) {

    fun buildDashSource(file: VideoFile): VideoSource? {
        val settings = file.livePlayBackSettings ?: return null
        val dash = file.dashUrl
        val audio = file.dashAudioUrl
        // A source needs enabled settings plus non-empty video and audio URLs; missing settings
        // also give null.
        return if (settings.enabled && !TextUtils.isEmpty(dash) && !TextUtils.isEmpty(audio)) {
            VideoSource(VideoContentType.DASH, Uri.parse(dash), Uri.parse(audio), settings.duration)
        } else {
            null
        }
    }

    fun buildHlsSource(file: VideoFile): VideoSource? {
        val settings = file.livePlayBackSettings ?: return null
        val hls = file.hlsUrl
        val audio = file.hlsAudioUrl
        return if (settings.enabled && !TextUtils.isEmpty(hls) && !TextUtils.isEmpty(audio)) {
            VideoSource(VideoContentType.HLS, Uri.parse(hls), Uri.parse(audio), settings.duration)
        } else {
            null
        }
    }

    fun pickSource(): VideoSource? {
        val hls = buildHlsSource(video)
        val dash = buildDashSource(video)
        return choosePreferred(hls, dash)
    }

    fun choosePreferred(hls: VideoSource?, dash: VideoSource?): VideoSource? {
        // For example, sources with duration 0 give null even when enabled, and turning the toggle
        // off falls back to HLS.
        if (dash != null && dash.duration > 0L && isWebmSeekEnabled()) {
            return dash
        }
        if (hls != null && hls.duration > 0L) {
            return hls
        }
        return null
    }

    fun isWebmSeekEnabled(): Boolean {
        return FeatureToggles.isToggleEnabled(Features.Type.FEATURE_VIDEO_WEBM_SEEK_OUTBACK)
    }
}
