/*
 * Day-month-year value with a 1-based month; it converts to Calendar, Date and millis, formats
 * with the app's month names, and round-trips through a Parcel and a dotted string. Equality and
 * hash use all three parts; the empty value holds -1 in each.
 */
package com.vk.auth.entername

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import resources.ArrayIds

class SimpleDate(
    val day: Int,
    val month: Int,
    val year: Int
) : Parcelable {
    /**
     * Writes day, month, year in the order createFromParcel reads them back, so changing one order
     * without the other scrambles restored dates.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        parcel.writeInt(month)
        parcel.writeInt(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Month names come from the app's string array instead of the locale's; 5.3.2001 becomes
     * Calendar month 2, so it prints 05, the array's third entry, then 2001.
     */
    fun format(context: Context): String {
        val dateFormatSymbols = DateFormatSymbols()
        dateFormatSymbols.months = context.resources.getStringArray(ArrayIds.months)
        val simpleDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        simpleDateFormat.dateFormatSymbols = dateFormatSymbols
        return simpleDateFormat.format(toDate())
    }

    // month is 1-based here, Calendar months are 0-based
    fun toCalendar() = Calendar.getInstance().apply { set(year, month - 1, day) }
    fun toDate() = Date(toMillis())
    /**
     * Calendar.set of year, month and day keeps the current time of day, so millis for the same
     * date differ between calls.
     */
    fun toMillis() = toCalendar().timeInMillis

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleDate) return false

        if (day != other.day) return false
        if (month != other.month) return false
        if (year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        var result = day
        result = 31 * result + month
        result = 31 * result + year
        return result
    }

    override fun toString(): String {
        // Pads single digits, so day 5, month 3, year 2001 gives 05.03.2001, which parse reads
        // back.
        val dayFormatted = if (day >= 10) day else "0$day"
        val monthFormatted = if (month >= 10) month else "0$month"
        return "$dayFormatted.$monthFormatted.$year"
    }

    companion object CREATOR : Parcelable.Creator<SimpleDate> {
        override fun createFromParcel(parcel: Parcel): SimpleDate {
            return SimpleDate(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SimpleDate?> {
            return arrayOfNulls(size)
        }

        private val EMPTY = SimpleDate(-1, -1, -1)

        fun getEmpty() = EMPTY

        // Parses "day.month.year"; missing or non-numeric parts become -1
        fun parse(string: String): SimpleDate = with(string.split(".").map { it.toIntOrNull() ?: -1 }) {
            SimpleDate(getOrNull(0) ?: -1, getOrNull(1) ?: -1, getOrNull(2) ?: -1)
        }
    }
}
