package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A video album with its cover.
 *
 * @param id - Album ID
 * @param ownerId - Album owner's ID
 * @param title - Album title
 * @param count - Total number of videos in album
 * @param updatedTime - Date when the album was updated last time, in Unixtime
 * @param image - Album cover image in different sizes
 * @param trackCode - Track code
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoVideoAlbumFullDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("title")
    val title: String,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("updated_time")
    val updatedTime: Int? = null,
    @SerializedName("image")
    val image: List<VideoVideoImageDto>? = null,
    @SerializedName("track_code")
    val trackCode: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        parcel.writeValue(title)
        parcel.writeValue(count)
        parcel.writeValue(updatedTime)
        parcel.writeValue(image)
        parcel.writeValue(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoAlbumFullDto> = object : Parcelable.Creator<VideoVideoAlbumFullDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoVideoAlbumFullDto {
                val loader = VideoVideoAlbumFullDto::class.java.classLoader
                return VideoVideoAlbumFullDto(
                    id = parcel.readValue(loader) as Int,
                    ownerId = parcel.readValue(loader) as UserId,
                    title = parcel.readValue(loader) as String,
                    count = parcel.readValue(loader) as Int?,
                    updatedTime = parcel.readValue(loader) as Int?,
                    image = parcel.readValue(loader) as List<VideoVideoImageDto>?,
                    trackCode = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<VideoVideoAlbumFullDto?> = arrayOfNulls(size)
        }
    }
}
