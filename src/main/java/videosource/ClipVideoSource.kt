package videosource

import one.video.player.model.VideoContentType

/**
 * A part of another source, from startPositionUs to endPositionUs.
 */
class ClipVideoSource(
    val source: VideoSource,
    val startPositionUs: Long,
    val endPositionUs: Long,
) : VideoSource(source.uri) {
    override val type: VideoContentType get() = source.type
}
