package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * The live status of one video.
 *
 * @param id - Video ID
 * @param status - Live stream status
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoVideoLiveStatusItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: VideoLiveStatusDto
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoLiveStatusItemDto> = object : Parcelable.Creator<VideoVideoLiveStatusItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoVideoLiveStatusItemDto {
                val loader = VideoVideoLiveStatusItemDto::class.java.classLoader
                return VideoVideoLiveStatusItemDto(
                    id = parcel.readValue(loader) as Int,
                    status = parcel.readValue(loader) as VideoLiveStatusDto
                )
            }

            override fun newArray(size: Int): Array<VideoVideoLiveStatusItemDto?> = arrayOfNulls(size)
        }
    }
}
