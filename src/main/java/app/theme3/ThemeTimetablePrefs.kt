/*
 * Exposes theme timetable bounds read via Preference under the THEME_TIMETABLE key, defaulting to
 * a 22:00 start and an 08:00 end.
 */
package app.theme3

import com.vk.core.preference.Preference

class ThemeTimetablePrefs {
    companion object ThemeTimetableCompanion {
        private const val PREF_TIMETABLE_KEY = "THEME_TIMETABLE"
        private const val PREF_HOUR_START = "HOUR_START"
        private const val PREF_HOUR_END = "HOUR_END"
        private const val PREF_MIN_START = "MINUTE_START"
        private const val PREF_MIN_END = "MINUTE_END"
    }

    /**
     * Each getter re-reads the store on every access and narrows the stored Long to Int, so a
     * changed value shows on the next read.
     */
    val hourStart: Int get() = Preference.getLong(PREF_TIMETABLE_KEY, PREF_HOUR_START, 22L).toInt()
    val hourEnd: Int get() = Preference.getLong(PREF_TIMETABLE_KEY, PREF_HOUR_END, 8L).toInt()
    val minuteStart: Int get() = Preference.getLong(PREF_TIMETABLE_KEY, PREF_MIN_START, 0L).toInt()
    val minuteEnd: Int get() = Preference.getLong(PREF_TIMETABLE_KEY, PREF_MIN_END, 0L).toInt()
}
