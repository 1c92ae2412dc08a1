package videosource

import one.video.player.model.VideoContentType

/**
 * A downloaded video, played from the download of the given id; the fallback source plays when
 * the download is not found.
 */
class OfflineVideoSource(
    val downloadId: String,
    val fallbackSource: VideoSource,
) : VideoSource(fallbackSource.uri) {
    override val type: VideoContentType get() = VideoContentType.OFFLINE
}
