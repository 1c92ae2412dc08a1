package videosource

import one.video.player.model.VideoContentType

/**
 * A part of another source, from startPositionUs to endPositionUs, played with the clipping flags
 * off.
 */
class ClipVideoSourceWithFlags(
    val source: VideoSource,
    val startPositionUs: Long,
    val endPositionUs: Long,
) : VideoSource(source.uri) {
    override val type: VideoContentType get() = source.type
}
