/*
 * Wraps one video and makes it Parcelable: writeToParcel stores it with writeValue, and CREATOR
 * reads that single value back with this class's loader, so a video written as null returns as
 * null.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.video.dto.VideoVideoFullDto

/**
 * A video of a catalog_videos block: the video it shows. Parcels the video with writeValue.
 */
class CatalogCatalogVideoDto(
    @SerializedName("video")
    val video: VideoVideoFullDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(video)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogCatalogVideoDto> = object : Parcelable.Creator<CatalogCatalogVideoDto> {
            // The nullable cast lets an absent video pass, but a value of another type would throw
            // ClassCastException.
            override fun createFromParcel(parcel: Parcel): CatalogCatalogVideoDto =
                CatalogCatalogVideoDto(parcel.readValue(CatalogCatalogVideoDto::class.java.classLoader) as VideoVideoFullDto?)

            override fun newArray(size: Int): Array<CatalogCatalogVideoDto?> = arrayOfNulls(size)
        }
    }
}
