package progress

/**
 * Receives the remote playback position and duration, in milliseconds.
 */
interface ProgressListener {
    fun onProgressUpdated(positionMs: Long, durationMs: Long)
}
