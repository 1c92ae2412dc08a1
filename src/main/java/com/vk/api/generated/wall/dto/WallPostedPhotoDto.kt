package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An item of an API answer that the app carries but does not read: no field of it is used, so
 * none is declared and its JSON content is skipped. Parcels as nothing.
 */
class WallPostedPhotoDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallPostedPhotoDto> = object : Parcelable.Creator<WallPostedPhotoDto> {
            override fun createFromParcel(parcel: Parcel): WallPostedPhotoDto = WallPostedPhotoDto()

            override fun newArray(size: Int): Array<WallPostedPhotoDto?> = arrayOfNulls(size)
        }
    }
}
