package com.vk.api.generated.photos.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A photo.
 *
 * @param id - Photo ID
 * @param ownerId - Photo owner's ID
 * @param albumId - Album ID
 * @param date - Date when uploaded
 * @param sizes - Copies of the photo in different sizes
 * @param text - Photo caption
 * @param accessKey - Access key for the photo
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class PhotosPhotoDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("album_id")
    val albumId: Int,
    @SerializedName("date")
    val date: Int,
    @SerializedName("sizes")
    val sizes: List<PhotosPhotoSizesDto>? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("access_key")
    val accessKey: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        parcel.writeValue(albumId)
        parcel.writeValue(date)
        parcel.writeValue(sizes)
        parcel.writeValue(text)
        parcel.writeValue(accessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosPhotoDto> = object : Parcelable.Creator<PhotosPhotoDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PhotosPhotoDto {
                val loader = PhotosPhotoDto::class.java.classLoader
                return PhotosPhotoDto(
                    id = parcel.readValue(loader) as Int,
                    ownerId = parcel.readValue(loader) as UserId,
                    albumId = parcel.readValue(loader) as Int,
                    date = parcel.readValue(loader) as Int,
                    sizes = parcel.readValue(loader) as List<PhotosPhotoSizesDto>?,
                    text = parcel.readValue(loader) as String?,
                    accessKey = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<PhotosPhotoDto?> = arrayOfNulls(size)
        }
    }
}
