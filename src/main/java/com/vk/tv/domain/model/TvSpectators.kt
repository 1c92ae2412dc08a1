/*
 * Spectator count held as a non-negative Long, built from a Long or widened from an Int, and
 * parcelled as that long alone; zero is a shared instance holding 0.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Тип для представления количества наблюдателей
 */
@JvmInline
value class TvSpectators(val value: Long) : Parcelable {

    init {
        // Also runs when CREATOR reads a value, so a negative long in a parcel throws
        // IllegalArgumentException instead of producing an instance.
        require(value >= 0L) { "value($value) out of range[0..MAX]" }
    }

    constructor(value: Int) : this(value.toLong())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    companion object {

        val zero = TvSpectators(0L)

        @JvmField
        val CREATOR: Parcelable.Creator<TvSpectators> = object : Parcelable.Creator<TvSpectators> {

            override fun createFromParcel(parcel: Parcel) = TvSpectators(parcel.readLong())

            override fun newArray(size: Int): Array<TvSpectators?> = arrayOfNulls(size)
        }
    }
}
