/*
 * Pairs a required asset id with its URL, which Gson maps from JSON and which travel through a
 * Parcel as two strings, id first.
 */
package com.vk.api.generated.assets.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AssetsItemDto(
    @SerializedName("asset_id")
    val assetId: String,
    @SerializedName("url")
    val url: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeString(url)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetsItemDto> = object : Parcelable.Creator<AssetsItemDto> {
            // Both properties are non-null, so each !! makes a null string slot throw here instead
            // of producing an invalid object.
            override fun createFromParcel(parcel: Parcel): AssetsItemDto = AssetsItemDto(
                assetId = parcel.readString()!!,
                url = parcel.readString()!!
            )
            override fun newArray(size: Int): Array<AssetsItemDto?> = arrayOfNulls(size)
        }
    }
}
