/*
 * Pairs a TvSize with a TvUrl and moves both through a Parcel by handing each field to its own
 * parcel code, size first and url second.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

internal data class ParcelableEntity(
    val size: TvSize,
    val url: TvUrl,
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // createFromParcel reads size before url from the same parcel position, so swapping these
        // two writes would make both fields read back wrong.
        size.writeToParcel(parcel, flags)
        url.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ParcelableEntity> {
        override fun createFromParcel(parcel: Parcel) = ParcelableEntity(
            size = TvSize.CREATOR.createFromParcel(parcel),
            url = TvUrl.CREATOR.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<ParcelableEntity?> = arrayOfNulls(size)
    }
}
