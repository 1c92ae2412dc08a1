package videosource

import android.net.Uri
import one.video.player.model.VideoContentType

/**
 * An adaptive stream (HLS) read from its playlist uri.
 */
class StreamVideoSource(uri: Uri) : VideoSource(uri) {
    override val type: VideoContentType get() = VideoContentType.HLS
}
