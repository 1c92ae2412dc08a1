package coreutil

import java.util.Calendar

object CalendarFactory {
    /** A calendar of the device's time zone and locale, set to now. */
    fun create(): Calendar = Calendar.getInstance()
}
