package playback

/**
 * What the speed settings item shows besides the speeds: whether the "keep this speed" control is
 * offered and whether a kept speed is on.
 */
interface PlaybackSettingsProvider {
    fun showSaveSpeedControl(): Boolean

    fun savedSpeed(): Boolean
}
