/*
 * Member count held as a non-negative Long; the Int constructor widens to Long, and the parcel
 * form is just that long.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Количество участников
 */
@JvmInline
value class TvMembers(val value: Long) : Parcelable {

    init {
        // Also runs for values read from a parcel, so a negative long there makes createFromParcel
        // throw IllegalArgumentException.
        require(value >= 0L) { "value($value) out of range[0..MAX]" }
    }

    constructor(value: Int) : this(value.toLong())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    companion object {

        val zero = TvMembers(0L)

        @JvmField
        val CREATOR: Parcelable.Creator<TvMembers> = object : Parcelable.Creator<TvMembers> {

            override fun createFromParcel(parcel: Parcel) = TvMembers(parcel.readLong())

            override fun newArray(size: Int): Array<TvMembers?> = arrayOfNulls(size)
        }
    }
}
