/*
 * Saves the most recently active screen and the time it was saved into the tracking preference
 * file, and reads them back once. getLastActivity resolves the stored name through EventScreen
 * first and then screenOf, then removes both keys.
 */
package com.vk.core.ui.tracking.internal

import com.vk.core.preference.Preference
import com.vk.core.ui.tracking.screenOf
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import time.TimeProvider

class LastActivityStore {

    companion object {
        const val PREF_KEY_ACTIVITY_TIME = "last_activity_timestamp"
        const val PREF_KEY_ACTIVITY_SCREEN = "last_activity_screen"
        const val PREF_FILE_TRACKING = "ui_tracking_store"
    }

    fun saveLastActivity(screen: UiTrackingScreen) {
        Preference.putLong(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_TIME, TimeProvider().currentTimeMillis())
        Preference.putString(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_SCREEN, screen.eventScreen.name)
    }

    fun getLastActivity(): Pair<UiTrackingScreen, Long> {
        val screenName = Preference.getString(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_SCREEN)
        // EventScreen.valueOf throws for a name that is not one of its constants, and the same
        // name is then passed to screenOf.
        val screen = try {
            UiTrackingScreen(EventScreen.valueOf(screenName))
        } catch (e: Throwable) {
            try {
                screenOf(screenName)
            } catch (e1: Throwable) {
                // If neither lookup succeeds, the screen key is dropped before rethrowing, so a
                // later call does not meet the same name; the timestamp key stays.
                Preference.remove(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_SCREEN)
                throw e1
            }
        }
        // Both keys are removed once they are read, so each save is consumed by a single read.
        Preference.remove(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_SCREEN)
        val timestamp = Preference.getLong(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_TIME)
        Preference.remove(PREF_FILE_TRACKING, PREF_KEY_ACTIVITY_TIME)
        return Pair(screen, timestamp)
    }
}
