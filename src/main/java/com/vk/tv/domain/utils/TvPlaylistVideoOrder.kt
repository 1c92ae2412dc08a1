/*
 * Parcels a pair of ints, index then id, and reads them back in that same order. Swapping the
 * order on either the write or the read side would silently exchange the two values.
 */
package com.vk.tv.domain.utils

import android.os.Parcel
import android.os.Parcelable

data class TvPlaylistVideoOrder(val index: Int, val id: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<TvPlaylistVideoOrder> {
        override fun createFromParcel(parcel: Parcel): TvPlaylistVideoOrder =
            TvPlaylistVideoOrder(
                index = parcel.readInt(),
                id = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<TvPlaylistVideoOrder?> = arrayOfNulls(size)
    }
}
