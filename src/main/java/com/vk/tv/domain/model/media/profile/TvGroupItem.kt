/*
 * Pairs a TvGroup with an optional section id. The group is parcelled inline through its own
 * writer and creator, and the possibly null section id string follows it in the same order on both
 * sides.
 */
package com.vk.tv.domain.model.media.profile

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvGroupItem(
    val group: TvGroup,
    val itemSectionId: String?
): TvMedia {
    constructor(parcel: Parcel) : this(
        TvGroup.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        group.writeToParcel(parcel, flags)
        parcel.writeString(itemSectionId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TvGroupItem> {
        override fun createFromParcel(parcel: Parcel) = TvGroupItem(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TvGroupItem>(size)
    }
}
