package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A point of a sticker's clickable area.
 *
 * @param x - X coordinate
 * @param y - Y coordinate
 *
 * Parcels x then y; createFromParcel reads them back in the same order.
 */
data class StoriesClickableAreaDto(
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesClickableAreaDto> = object : Parcelable.Creator<StoriesClickableAreaDto> {
            override fun createFromParcel(parcel: Parcel): StoriesClickableAreaDto =
                StoriesClickableAreaDto(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<StoriesClickableAreaDto?> = arrayOfNulls(size)
        }
    }
}
