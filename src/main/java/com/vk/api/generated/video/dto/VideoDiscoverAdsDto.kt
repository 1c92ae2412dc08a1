/*
 * Wraps a single optional ad-banner flag and parcels it so that a null value survives the round
 * trip.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoDiscoverAdsDto(
    @SerializedName("can_show_ad_banner")
    val canShowAdBanner: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Null is written as a single 0, true as 1 then 1, and false as 1 then 0. The reader
        // checks the first int before reading a second one.
        canShowAdBanner?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoDiscoverAdsDto> {
            override fun createFromParcel(parcel: Parcel): VideoDiscoverAdsDto = VideoDiscoverAdsDto(
                canShowAdBanner = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )

            override fun newArray(size: Int): Array<VideoDiscoverAdsDto?> = arrayOfNulls(size)
        }
    }
}
