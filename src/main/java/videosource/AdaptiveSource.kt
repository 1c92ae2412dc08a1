package videosource

import android.net.Uri
import one.video.player.model.FrameSize
import one.video.player.model.VideoContentType

/**
 * Progressive files of one video in several qualities; it plays the file of [frameSize], or the
 * first one when no variant has that size.
 */
class AdaptiveSource(val variants: List<Variant>, val frameSize: FrameSize) :
    VideoSource((variants.firstOrNull { it.frameSize == frameSize } ?: variants.first()).uri) {

    override val type: VideoContentType get() = VideoContentType.MP4

    /** The file of one quality. */
    data class Variant(val frameSize: FrameSize, val uri: Uri)
}
