package playback

/**
 * Told by the background playback service when its task is removed, to stop playback.
 */
fun interface ServiceCallback {
    fun stop()
}
