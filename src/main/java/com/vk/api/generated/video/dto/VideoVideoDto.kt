package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A video with the base fields.
 *
 * @param id - Video ID
 * @param ownerId - Video owner ID
 * @param title - Video title
 * @param duration - Video duration in seconds
 * @param images - Video preview image in different sizes
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoVideoDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("image")
    val images: List<VideoVideoImageDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        parcel.writeValue(title)
        parcel.writeValue(duration)
        parcel.writeValue(images)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoDto> = object : Parcelable.Creator<VideoVideoDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoVideoDto {
                val loader = VideoVideoDto::class.java.classLoader
                return VideoVideoDto(
                    id = parcel.readValue(loader) as Int?,
                    ownerId = parcel.readValue(loader) as UserId?,
                    title = parcel.readValue(loader) as String?,
                    duration = parcel.readValue(loader) as Int?,
                    images = parcel.readValue(loader) as List<VideoVideoImageDto>?
                )
            }

            override fun newArray(size: Int): Array<VideoVideoDto?> = arrayOfNulls(size)
        }
    }
}
