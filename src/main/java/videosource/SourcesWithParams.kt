package videosource

import android.net.Uri
import one.video.player.model.VideoContentType

/** An HLS stream requested with the ad parameters [params]. */
class HlsSourceWithParams(uri: Uri, val params: Map<String, String>) : VideoSource(uri) {
    override val type: VideoContentType get() = VideoContentType.HLS
}

/** A DASH stream requested with the ad parameters [params]. */
class DashSourceWithParams(uri: Uri, val params: Map<String, String>) : VideoSource(uri) {
    override val type: VideoContentType get() = VideoContentType.DASH
}
