/*
 * Persists the current screen with the time it was saved, and reads the pair back once. Loading
 * removes both preference entries, so a second load right after finds neither. The screen is
 * stored by its event-screen name, and a name that is not an EventScreen constant falls back to
 * screenOf on load.
 */
package app.tracking

import com.vk.core.preference.Preference
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.ui.tracking.screenOf
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import time.TimeProvider

internal class LastActivityStore {

    fun loadLastActivity(): Pair<UiTrackingScreen, Long> {
        val screenKey = Preference.getString(STORE, LAST_SCREEN_KEY)
        val s = try {
            UiTrackingScreen(EventScreen.valueOf(screenKey))
        } catch (ignore: Throwable) {
            // Any Throwable from valueOf, such as for a name no constant has, leads here.
            screenOf(screenKey)
        } finally {
            // Runs whether parsing succeeded or not, so the key is cleared either way.
            Preference.remove(STORE, LAST_SCREEN_KEY)
        }
        val t = Preference.getLong(STORE, TIMESTAMP_KEY)
        Preference.remove(STORE, TIMESTAMP_KEY)
        return Pair(s, t)
    }

    fun saveLastActivity(screen: UiTrackingScreen) {
        val timestamp = TimeProvider().currentTimeMillis()
        Preference.putLong(STORE, TIMESTAMP_KEY, timestamp)
        Preference.putString(STORE, LAST_SCREEN_KEY, screen.eventScreen.name)
    }

    companion object {
        private const val STORE = "ui_tracking_store"
        private const val LAST_SCREEN_KEY = "last_activity_screen"
        private const val TIMESTAMP_KEY = "last_activity_timestamp"
    }
}
