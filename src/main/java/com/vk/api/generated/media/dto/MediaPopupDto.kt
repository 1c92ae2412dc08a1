package com.vk.api.generated.media.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A popup shown for a media object.
 *
 * @param title - Popup title
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class MediaPopupDto(
    @SerializedName("title")
    val title: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaPopupDto> = object : Parcelable.Creator<MediaPopupDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MediaPopupDto {
                val loader = MediaPopupDto::class.java.classLoader
                return MediaPopupDto(
                    title = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<MediaPopupDto?> = arrayOfNulls(size)
        }
    }
}
