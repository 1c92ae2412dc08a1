package remote

import media.ScopeItemBinder
import playback.PositionProvider
import progress.ProgressListener

/**
 * A player on another device.
 */
interface RemotePlayer {
    fun isPrepared(): Boolean
    fun isBuffering(): Boolean
    fun seekTo(positionMs: Long)

    /**
     * False when the player was in no state to pause.
     */
    fun pause(): Boolean
    fun play()
    fun load(item: ScopeItemBinder, positionProvider: PositionProvider)

    /**
     * Null while the duration is not known.
     */
    fun getDuration(): Long?
    fun addProgressListener(listener: ProgressListener, periodMs: Long)
    fun removeProgressListener(listener: ProgressListener)
}
