/*
 * Identifies a distributor profile by a single long id, which is the only value written to a
 * Parcel and read back from it.
 */
package com.vk.tv.domain.model.media.profile

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvProfile

/**
 * Дистрибьютор
 */
data class TvDistributor(val id: Long) : TvProfile {
    constructor(parcel: Parcel) : this(parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TvDistributor> {
        override fun createFromParcel(parcel: Parcel) = TvDistributor(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TvDistributor>(size)
    }
}
