package pipstate

import android.graphics.Rect
import android.util.Size

/**
 * What the picture-in-picture window is built from: the video's size, where the video stands on
 * screen, whether it plays and whether the system may enter pip by itself.
 */
data class PlaybackState(
    val videoSize: Size,
    val sourceRect: Rect?,
    val isPlaying: Boolean,
    val isAutoEnter: Boolean,
)
