/*
 * Video count held as a non-negative Long, accepting Int input by widening and parcelled as the
 * bare long.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class TvVideoCount(val value: Long) : Parcelable {

    init {
        // Also applies to values read by CREATOR, so a negative long from a parcel throws
        // IllegalArgumentException.
        require(value >= 0L) { "value($value) out of range[0..MAX]" }
    }

    constructor(value: Int) : this(value.toLong())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    companion object {

        val zero = TvVideoCount(0L)

        @JvmField
        val CREATOR: Parcelable.Creator<TvVideoCount> = object : Parcelable.Creator<TvVideoCount> {

            override fun createFromParcel(parcel: Parcel) = TvVideoCount(parcel.readLong())

            override fun newArray(size: Int): Array<TvVideoCount?> = arrayOfNulls(size)
        }
    }
}
