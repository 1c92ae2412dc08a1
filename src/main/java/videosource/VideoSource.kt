package videosource

import android.net.Uri
import one.video.player.model.VideoContentType

/**
 * A media item the player can open, addressed by its uri; subclasses tell how it is delivered.
 */
abstract class VideoSource(val uri: Uri) {
    /**
     * How the source is delivered; the player builds its media source by this type.
     */
    abstract val type: VideoContentType
}
