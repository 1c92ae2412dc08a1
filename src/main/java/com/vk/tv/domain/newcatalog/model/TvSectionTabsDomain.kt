/*
 * Parcels a list of section tabs as a count followed by each tab written inline. The list is
 * rebuilt by reading that many tabs in order.
 */
package com.vk.tv.domain.newcatalog.model

import android.os.Parcel
import android.os.Parcelable

data class TvSectionTabsDomain(
    val items: List<TvSectionTabDomain>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        // Tabs are written without a class header, so reading must go through
        // TvSectionTabDomain.CREATOR directly rather than readParcelable.
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<TvSectionTabsDomain> {
        override fun createFromParcel(parcel: Parcel): TvSectionTabsDomain =
            TvSectionTabsDomain(
                items = List(parcel.readInt()) { TvSectionTabDomain.CREATOR.createFromParcel(parcel) },
            )

        override fun newArray(size: Int): Array<TvSectionTabsDomain?> = arrayOfNulls(size)
    }
}
