/*
 * Decides whether the sun is up or down for the current local time against the window in
 * TimetablePrefs, where DOWN means inside the window. The first branch handles hours from
 * hourStart up to the larger of the two bounds and checks minutes on boundary hours. The fallback
 * covers every other hour, including the end hour of a window that wraps past midnight.
 */
package app.theme

import com.vk.sunrise.SunState
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SunStateCalculator(private val timetable: TimetablePrefs) {

    fun getSunState(): SunState {
        val currentDate = Date()

        // Hour and minute are read in the device's default time zone.
        val cal = Calendar.getInstance(TimeZone.getDefault())
        cal.time = currentDate

        val currentHour = cal[Calendar.HOUR_OF_DAY]
        val currentMinute = cal[Calendar.MINUTE]

        // Each getter reads preferences anew, so edited bounds apply on the next call.
        val hourStart = timetable.hourStart
        val minuteStart = timetable.minuteStart
        val hourEnd = timetable.hourEnd
        val minuteEnd = timetable.minuteEnd

        // HOUR_OF_DAY never exceeds its maximum, so the last clause always holds. With hourStart 9
        // and hourEnd 17, this branch takes hours 9 to 17; with 22 and 8, it takes only hour 22.
        if (currentHour >= hourStart &&
            (currentHour <= hourStart || currentHour <= hourEnd) &&
            (currentHour <= hourEnd || currentHour <= cal.getMaximum(Calendar.HOUR_OF_DAY))
        ) {
            // Boundary hours are resolved by minutes
            return if (currentHour == hourStart && currentHour == hourEnd) {
                // With both bounds in one hour, for example 13:10 to 13:40, a time of 13:20 gives
                // DOWN and 13:50 gives UP.
                if (currentMinute in minuteStart..minuteEnd) {
                    SunState.DOWN
                } else {
                    SunState.UP
                }
            } else if (currentHour == hourStart) {
                if (currentMinute >= minuteStart) {
                    SunState.DOWN
                } else {
                    SunState.UP
                }
            } else if (currentHour == hourEnd) {
                if (currentMinute <= minuteEnd) {
                    SunState.DOWN
                } else {
                    SunState.UP
                }
            } else {
                SunState.DOWN
            }
        }
        // Fallback by hour, with the end hour of a wrapping window resolved by minutes. When start
        // is greater than end, the window wraps past midnight: with 22 and 8, hours 23 and 3 give
        // DOWN and hour 12 gives UP.
        return if (hourStart > hourEnd) {
            // With the default 22:00 to 8:00 window, 8:00 gives DOWN here, while 8:01 falls
            // through to UP.
            if (currentHour == hourEnd && currentMinute <= minuteEnd) {
                SunState.DOWN
            } else if (currentHour in hourEnd..hourStart) {
                SunState.UP
            } else {
                SunState.DOWN
            }
        } else {
            if (currentHour in hourStart..hourEnd) {
                SunState.DOWN
            } else {
                SunState.UP
            }
        }
    }
}
