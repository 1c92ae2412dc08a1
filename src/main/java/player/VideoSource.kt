package player

import android.net.Uri
import one.video.player.model.VideoContentType

/**
 * A recorded live played back from separate video and audio streams of one kind (DASH or HLS),
 * with the length of the recorded part in ms.
 */
data class VideoSource(
    val type: VideoContentType,
    val uri: Uri,
    val audioUri: Uri,
    val duration: Long,
)
