/*
 * Decides whether the current local time lies inside the stored dark window (DOWN) or outside it
 * (UP), re-reading the bounds from ThemeTimetablePrefs on each call; the window may cross
 * midnight, as the 22:00–08:00 defaults do.
 */
package app.theme3

import com.vk.sunrise.SunState
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SunStateCalculator(private val prefs: ThemeTimetablePrefs) {

    fun currentSunState(): SunState {
        val currentTime = Date()
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.time = currentTime

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val hourStart = prefs.hourStart
        val minuteStart = prefs.minuteStart
        val hourEnd = prefs.hourEnd
        val minuteEnd = prefs.minuteEnd

        // Covers hours from start up to a later or equal end; with the defaults only hour 22 lands
        // here, giving DOWN from 22:00.
        if (hour in hourStart..maxOf(hourStart, hourEnd)) {
            if (hour == hourStart && hour == hourEnd) {
                return if (minute in minuteStart..minuteEnd) SunState.DOWN else SunState.UP
            }
            return when (hour) {
                hourStart -> if (minute >= minuteStart) SunState.DOWN else SunState.UP
                hourEnd -> if (minute <= minuteEnd) SunState.DOWN else SunState.UP
                else -> SunState.DOWN
            }
        }
        return if (hourStart > hourEnd) {
            // With the defaults, 23:00 lies outside 8..22 so DOWN, while 08:01 is inside with
            // minute past 0, so UP.
            if (hour in hourEnd..hourStart && !(hour == hourEnd && minute <= minuteEnd)) SunState.UP else SunState.DOWN
        } else {
            if (hour in hourStart..hourEnd) SunState.DOWN else SunState.UP
        }
    }
}
