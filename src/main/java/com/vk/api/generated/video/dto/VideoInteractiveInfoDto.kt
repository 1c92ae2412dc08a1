package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseLinkDto

/**
 * Interactive part of a video.
 *
 * @param link - Link to the interactive part
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoInteractiveInfoDto(
    @SerializedName("link")
    val link: BaseLinkDto
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInteractiveInfoDto> = object : Parcelable.Creator<VideoInteractiveInfoDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoInteractiveInfoDto {
                val loader = VideoInteractiveInfoDto::class.java.classLoader
                return VideoInteractiveInfoDto(
                    link = parcel.readValue(loader) as BaseLinkDto
                )
            }

            override fun newArray(size: Int): Array<VideoInteractiveInfoDto?> = arrayOfNulls(size)
        }
    }
}
