/*
 * Holds a calendar date as day, 1-based month and year, and converts it to a Calendar, a Date,
 * epoch milliseconds, a localized "dd MMMM yyyy" string, a dotted string, JSON or a Parcel. toDate
 * and formatDate both go through toMillis and toCalendar, so they are resolved in the default time
 * zone. parse reads back what toString writes, and any missing or non-numeric part becomes -1, the
 * same value the stub uses.
 */
package com.vk.superapp.multiaccount.api

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.vk.core.util.JsonSerializable
import org.json.JSONObject

class SimpleDate(
    @JvmField val dayOfMonth: Int,
    @JvmField val month: Int,
    @JvmField val year: Int
) : Parcelable, JsonSerializable {

    /**
     * With isFromUnix true, a March calendar (MONTH 2) gives month 3. With false, the zero-based 2
     * is stored as is, and toCalendar would read that back as February.
     */
    constructor(
        calendar: Calendar,
        isFromUnix: Boolean
    ) : this(
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
        // Calendar months are zero-based
        month = if (isFromUnix) calendar.get(Calendar.MONTH) + 1 else calendar.get(Calendar.MONTH),
        year = calendar.get(Calendar.YEAR)
    )

    /**
     * Subtracting 1 restores Calendar's zero-based month. set leaves the time of day at the
     * current time. A lenient Calendar rolls out-of-range fields over, so 31.02.2020 becomes 2
     * March 2020.
     */
    fun toCalendar(): Calendar {
        return Calendar.getInstance().apply {
            set(year, month - 1, dayOfMonth)
        }
    }

    fun formatDate(context: Context): String {
        val dateFormatSymbols = DateFormatSymbols()
        // MMMM picks from this array by zero-based month index, so the resource has to list twelve
        // names from January to December.
        dateFormatSymbols.months = context.resources.getStringArray(com.vk.tv.R.array.mu_member_months)
        val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        formatter.dateFormatSymbols = dateFormatSymbols
        return formatter.format(toDate())
    }

    fun toDate(): Date {
        return Date(toMillis())
    }

    fun toMillis(): Long {
        return toCalendar().timeInMillis
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleDate) return false

        if (dayOfMonth != other.dayOfMonth) return false
        if (month != other.month) return false
        if (year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dayOfMonth.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + year.hashCode()
        return result
    }

    override fun toString(): String {
        // Pads single-digit day and month with a zero, so day 5, month 3, year 2020 gives
        // "05.03.2020".
        return StringBuilder()
            .append(if (dayOfMonth >= 10) dayOfMonth else "0$dayOfMonth")
            .append('.')
            .append(if (month >= 10) month else "0$month")
            .append('.')
            .append(year)
            .toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dayOfMonth)
        dest.writeInt(month)
        dest.writeInt(year)
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("dayOfMonth", dayOfMonth)
            .put("month", month)
            .put("year", year)
    }

    companion object {

        /**
         * "05.03.2020" gives 5, 3 and 2020. "5.x" gives 5, -1 and -1, because both the unparsable
         * part and the missing year fall back to -1. No range check is made.
         */
        fun parse(date: String): SimpleDate {
            val values = date
                .split(".")
                .map { it.toIntOrNull() ?: -1 }
            return SimpleDate(
                dayOfMonth = values.getOrNull(0) ?: -1,
                month = values.getOrNull(1) ?: -1,
                year = values.getOrNull(2) ?: -1
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleDate> {
            override fun newArray(size: Int) = arrayOfNulls<SimpleDate>(size)
            // Reads the three ints in the same order that writeToParcel writes them.
            override fun createFromParcel(source: Parcel) = SimpleDate(
                dayOfMonth = source.readInt(),
                month = source.readInt(),
                year = source.readInt()
            )
        }

        /**
         * getStub returns this one shared instance, whose fields are all -1. equals also matches
         * any other SimpleDate(-1, -1, -1).
         */
        private val STUB = SimpleDate(-1, -1, -1)
        fun getStub() = STUB
    }
}
