package video.autoplay

import android.net.Uri
import one.video.player.model.VideoContentType

/**
 * A live video's recorded stream to play back: its [type], the live stream's [originalUri], the
 * playback stream's [playbackUri] and the recorded length in ms.
 */
class AutoPlaySettings(
    val type: VideoContentType,
    val originalUri: Uri,
    val playbackUri: Uri,
    private val durationMs: Long,
) {
    fun duration(): Long = durationMs
}
