/*
 * Wraps a point in time as milliseconds in an inline value class that parcels as a single long.
 * Outside this class, instances come only from the factories, which map any non-positive input to
 * UNSPECIFIED (zero), so zero marks "no date"; requireSpecified and toSeconds throw on that
 * marker.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class TvDate private constructor(val milliseconds: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvDate> = object : Parcelable.Creator<TvDate> {
            // Calls the private constructor directly, so a parcelled value is restored as written,
            // without the non-positive check.
            override fun createFromParcel(parcel: Parcel) = TvDate(parcel.readLong())

            override fun newArray(size: Int): Array<TvDate?> = arrayOfNulls(size)
        }

        val UNSPECIFIED: TvDate = TvDate(0L)

        fun of(value: Long, unit: TvDate.Unit): TvDate = fromUnit(value, unit)

        fun of(value: Int, unit: TvDate.Unit): TvDate = fromUnit(value.toLong(), unit)

        /**
         * Example: of(5, Seconds) gives 5000 ms, of(1500, Milliseconds) gives 1500 ms, and of(-3,
         * Milliseconds) gives UNSPECIFIED.
         */
        fun fromUnit(value: Long, unit: TvDate.Unit): TvDate {
            if (value <= 0L) return UNSPECIFIED

            val millis = when (unit) {
                TvDate.Unit.Seconds -> value * 1000L
                TvDate.Unit.Milliseconds -> value
            }
            return TvDate(millis)
        }
    }

    fun isSpecified(): Boolean = milliseconds != 0L

    fun requireSpecified(): TvDate = when {
        isSpecified() -> this
        else -> throw IllegalArgumentException("date is unspecified")
    }

    fun toSeconds(): Int = when (isSpecified()) {
        // Integer division drops the remainder, so 1999 ms gives 1.
        true -> (milliseconds / 1000).toInt()
        else -> throw IllegalArgumentException("date is unspecified")
    }

    enum class Unit {
        Seconds,
        Milliseconds
    }


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(milliseconds)
    }
}
