/*
 * Holds one url mapped from the JSON key "url" through Gson and sends it through Android Parcels
 * as a single string, which createFromParcel reads back from the same position.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class WallWallpostAttachmentMarketLinkDto(
    @SerializedName("url")
    private val url: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.url)
    }

    class WallWallpostAttachmentMarketLinkDtoCreator : Parcelable.Creator<WallWallpostAttachmentMarketLinkDto> {
        override fun createFromParcel(parcel: Parcel): WallWallpostAttachmentMarketLinkDto {
            // The !! throws a NullPointerException if the parcel holds a null string here, because
            // url is declared non-null.
            val url = parcel.readString()!!
            return WallWallpostAttachmentMarketLinkDto(url)
        }

        override fun newArray(size: Int) = arrayOfNulls<WallWallpostAttachmentMarketLinkDto>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallWallpostAttachmentMarketLinkDto> = WallWallpostAttachmentMarketLinkDtoCreator()
    }
}
