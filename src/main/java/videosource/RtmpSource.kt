package videosource

import android.net.Uri
import one.video.player.model.VideoContentType

/**
 * A live stream read over RTMP from its uri.
 */
class RtmpSource(uri: Uri) : VideoSource(uri) {
    override val type: VideoContentType get() = VideoContentType.RTMP
}
