package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseBoolIntDto

/**
 * A frame or cover image of a video, of one size.
 *
 * @param url - URL of the image
 * @param width - Image width
 * @param height - Image height
 * @param withPadding - Information whether the image has padding
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoVideoImageDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("with_padding")
    val withPadding: BaseBoolIntDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(url)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(withPadding)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoImageDto> = object : Parcelable.Creator<VideoVideoImageDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoVideoImageDto {
                val loader = VideoVideoImageDto::class.java.classLoader
                return VideoVideoImageDto(
                    url = parcel.readValue(loader) as String,
                    width = parcel.readValue(loader) as Int,
                    height = parcel.readValue(loader) as Int,
                    withPadding = parcel.readValue(loader) as BaseBoolIntDto?
                )
            }

            override fun newArray(size: Int): Array<VideoVideoImageDto?> = arrayOfNulls(size)
        }
    }
}
