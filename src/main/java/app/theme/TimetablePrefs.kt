/*
 * Exposes the window's start and end hour and minute. Each value is read from the THEME_TIMETABLE
 * preference store on every access as a Long and narrowed to Int. The defaults give 22:00 to 8:00,
 * a window that crosses midnight.
 */
package app.theme

import com.vk.core.preference.Preference

class TimetablePrefs {

    val hourStart: Int
        get() = Preference.getLong(THEME_DAY_NIGHT_TIMETABLE, KEY_TIMETABLE_HOUR_START, 22L).toInt()

    val minuteStart: Int
        get() = Preference.getLong(THEME_DAY_NIGHT_TIMETABLE, KEY_TIMETABLE_MINUTE_START, 0L).toInt()

    val hourEnd: Int
        get() = Preference.getLong(THEME_DAY_NIGHT_TIMETABLE, KEY_TIMETABLE_HOUR_END, 8L).toInt()

    val minuteEnd: Int
        get() = Preference.getLong(THEME_DAY_NIGHT_TIMETABLE, KEY_TIMETABLE_MINUTE_END, 0L).toInt()

    private companion object {
        private const val THEME_DAY_NIGHT_TIMETABLE = "THEME_TIMETABLE"
        private const val KEY_TIMETABLE_HOUR_START = "HOUR_START"
        private const val KEY_TIMETABLE_MINUTE_START = "MINUTE_START"
        private const val KEY_TIMETABLE_HOUR_END = "HOUR_END"
        private const val KEY_TIMETABLE_MINUTE_END = "MINUTE_END"
    }
}
