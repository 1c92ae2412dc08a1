package com.vk.api.generated.photos.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A copy of a photo of one size type.
 *
 * @param url - URL of the image
 * @param type - Size type of the image
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class PhotosImageDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: PhotosImageTypeDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(url)
        parcel.writeValue(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosImageDto> = object : Parcelable.Creator<PhotosImageDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PhotosImageDto {
                val loader = PhotosImageDto::class.java.classLoader
                return PhotosImageDto(
                    url = parcel.readValue(loader) as String,
                    type = parcel.readValue(loader) as PhotosImageTypeDto?
                )
            }

            override fun newArray(size: Int): Array<PhotosImageDto?> = arrayOfNulls(size)
        }
    }
}
