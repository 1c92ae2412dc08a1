/*
 * Parcels a section header's title and logo flag by hand, reading the fields back in the same
 * order they are written.
 */
package com.vk.tv.domain.newcatalog.model

import android.os.Parcel
import android.os.Parcelable

data class TvSectionHeaderDomain(
    val title: String,
    val showLogo: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The flag is stored as an int, 1 or 0. Reading treats any nonzero value as true.
        dest.writeInt(if (showLogo) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TvSectionHeaderDomain> {
        override fun createFromParcel(parcel: Parcel): TvSectionHeaderDomain =
            TvSectionHeaderDomain(
                title = parcel.readString()!!,
                showLogo = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<TvSectionHeaderDomain?> = arrayOfNulls(size)
    }
}
