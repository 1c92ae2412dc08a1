package videosource

import android.net.Uri
import one.video.player.model.VideoContentType

/**
 * A single progressive file (MP4 and the like) read from its uri.
 */
class FileVideoSource(uri: Uri) : VideoSource(uri) {
    override val type: VideoContentType get() = VideoContentType.MP4
}
