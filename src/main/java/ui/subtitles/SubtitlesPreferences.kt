/*
 * Opens the subtitle state preferences. If the on/off key is missing, it copies the on/off flag
 * and language from the old table. Once that key exists the copy is skipped, so it runs at most
 * until the first write succeeds. Every instance equals every other and shares one hash code.
 */
package ui.subtitles

import android.content.SharedPreferences
import com.vk.core.extensions.PreferenceUtils
import com.vk.core.preference.Preference
import m00.AutoPlayAdsSource

class SubtitlesPreferences : AutoPlayAdsSource {
    val preferences: SharedPreferences

    init {
        preferences = Preference.getPreferences(STATE_PREFERENCES_TABLE)
        // Move the subtitle settings over from the old preferences table
        if (!preferences.contains(KEY_SUBTITLES_ON)) {
            val old = Preference.getPreferences(OLD_SUBTITLES_PREFERENCES_TABLE)
            PreferenceUtils.put(
                preferences,
                KEY_SUBTITLES_ON,
                old.getBoolean(KEY_SUBTITLES_ON, false)
            )
            // A missing old language is copied as null.
            PreferenceUtils.put(preferences, KEY_SUBTITLES_LANG, old.getString(KEY_SUBTITLES_LANG, null))
            PreferenceUtils.commit(old)
        }
    }

    companion object {
        private const val STATE_PREFERENCES_TABLE = "video-subtitles-state"
        private const val OLD_SUBTITLES_PREFERENCES_TABLE = "ExoPlayerBase"
        private const val KEY_SUBTITLES_ON = "subtitles-on"
        private const val KEY_SUBTITLES_LANG = "subtitles-lang"
    }

    /**
     * Equality ignores instance state, since every instance reads the same fixed tables.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other is SubtitlesPreferences

    override fun hashCode(): Int = SubtitlesPreferences::class.hashCode()
}
