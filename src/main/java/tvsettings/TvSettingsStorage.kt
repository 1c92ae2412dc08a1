package tvsettings

import com.vk.core.preference.Preference

/**
 * The autoplay choice made on the settings screen, kept in the app's preferences. Autoplay is on
 * until the user turns it off.
 */
object TvSettingsStorage {

    private const val PREFS = "tv_settings"
    private const val KEY_AUTOPLAY = "autoplay_enabled"

    fun autoplayEnabled(): Boolean = Preference.getBoolean(PREFS, KEY_AUTOPLAY, true)

    fun save(isChecked: Boolean) {
        Preference.putBoolean(PREFS, KEY_AUTOPLAY, isChecked)
    }
}
