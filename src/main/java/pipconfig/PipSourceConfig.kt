package pipconfig

import android.graphics.Rect
import android.util.Size
import one.video.player.OneVideoPlayer
import pipstate.PlaybackState

/**
 * The settings of one pip window: the source rect hint and auto enter; buildPlaybackState adds the
 * player's current size and play state.
 */
class PipSourceConfig {

    private var autoEnter = false
    private var sourceRect: Rect? = null

    fun isAutoEnter(): Boolean = autoEnter

    fun setAutoEnter(autoEnter: Boolean) {
        this.autoEnter = autoEnter
    }

    fun sourceRect(): Rect? = sourceRect

    fun setSourceRect(rect: Rect) {
        sourceRect = rect
    }

    /** Before the player knows its video size, the size of the source rect stands in for it. */
    fun buildPlaybackState(player: OneVideoPlayer): PlaybackState {
        val size = player.getVideoSize()
        val rect = sourceRect
        val videoSize = when {
            size != null && size.width > 0 && size.height > 0 -> Size(size.width, size.height)
            rect != null && rect.width() > 0 && rect.height() > 0 -> Size(rect.width(), rect.height())
            else -> Size(16, 9)
        }
        return PlaybackState(videoSize, rect, player.isPlaying(), autoEnter)
    }
}
