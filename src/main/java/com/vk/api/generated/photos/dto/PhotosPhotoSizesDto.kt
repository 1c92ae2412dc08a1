package com.vk.api.generated.photos.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A copy of a photo in one size.
 *
 * @param type - Size type
 * @param url - URL of the image
 * @param width - Width in px
 * @param height - Height in px
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class PhotosPhotoSizesDto(
    @SerializedName("type")
    val type: PhotosPhotoSizesTypeDto? = null,
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(url)
        parcel.writeValue(width)
        parcel.writeValue(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosPhotoSizesDto> = object : Parcelable.Creator<PhotosPhotoSizesDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PhotosPhotoSizesDto {
                val loader = PhotosPhotoSizesDto::class.java.classLoader
                return PhotosPhotoSizesDto(
                    type = parcel.readValue(loader) as PhotosPhotoSizesTypeDto?,
                    url = parcel.readValue(loader) as String,
                    width = parcel.readValue(loader) as Int,
                    height = parcel.readValue(loader) as Int
                )
            }

            override fun newArray(size: Int): Array<PhotosPhotoSizesDto?> = arrayOfNulls(size)
        }
    }
}
