package playback

/**
 * Asked for the position to start from when a load begins.
 */
interface PositionProvider {
    fun getStartPosition(): Long
}
