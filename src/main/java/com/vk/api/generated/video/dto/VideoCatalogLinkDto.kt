package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A link of the video catalog.
 *
 * @param id - Link ID
 * @param title - Link title
 * @param url - Link URL
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoCatalogLinkDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCatalogLinkDto> = object : Parcelable.Creator<VideoCatalogLinkDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoCatalogLinkDto {
                val loader = VideoCatalogLinkDto::class.java.classLoader
                return VideoCatalogLinkDto(
                    id = parcel.readValue(loader) as String?,
                    title = parcel.readValue(loader) as String?,
                    url = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<VideoCatalogLinkDto?> = arrayOfNulls(size)
        }
    }
}
