/*
 * A DASH stream read from its uri, without ad parameters.
 */
package videosource

import android.net.Uri
import one.video.player.model.VideoContentType

class DashVideoSource(uri: Uri) : VideoSource(uri) {
    override val type: VideoContentType get() = VideoContentType.DASH
}
