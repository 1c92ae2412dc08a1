package settings

import com.vk.core.preference.Preference
import playback.PlaybackSettingsProvider

/**
 * The playback speed of the store version's player. The speed chosen in the settings menu is kept
 * in the app's preferences beside the autoplay choice, so later videos start at it. A speed that
 * is only held for a while (rememberSpeed) is put back by restoreSpeed, or by reset when the
 * controller that held it is released; release drops it.
 */
class TvPlayerSettings : PlaybackSettingsProvider {

    private var remembered: Float? = null

    fun isSupported(): Boolean = true

    fun currentSpeed(): Float = Preference.getPrefs(PREFS).getFloat(KEY_SPEED, DEFAULT_SPEED)

    fun setSpeed(speed: Float) {
        Preference.getPrefs(PREFS).edit().putFloat(KEY_SPEED, speed).apply()
    }

    fun rememberSpeed(speed: Float) {
        remembered = speed
    }

    fun restoreSpeed() {
        remembered?.let(::setSpeed)
        remembered = null
    }

    fun reset() {
        restoreSpeed()
    }

    fun release() {
        remembered = null
    }

    override fun showSaveSpeedControl(): Boolean = false

    override fun savedSpeed(): Boolean = currentSpeed() != DEFAULT_SPEED

    private companion object {
        const val PREFS = "tv_settings"
        const val KEY_SPEED = "playback_speed"
        const val DEFAULT_SPEED = 1f
    }
}
