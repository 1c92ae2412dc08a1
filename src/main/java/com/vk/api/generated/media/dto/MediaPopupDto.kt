package com.vk.api.generated.media.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonDto

/**
 * A popup shown for a media object.
 *
 * @param title - Popup title
 * @param text - Popup text
 * @param button - The popup's button
 * @param icons - The popup's icon in several sizes
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class MediaPopupDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("button")
    val button: BaseLinkButtonDto? = null,
    @SerializedName("icons")
    val icons: List<BaseImageDto>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(title)
        parcel.writeValue(text)
        parcel.writeValue(button)
        parcel.writeValue(icons)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaPopupDto> = object : Parcelable.Creator<MediaPopupDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MediaPopupDto {
                val loader = MediaPopupDto::class.java.classLoader
                return MediaPopupDto(
                    title = parcel.readValue(loader) as String?,
                    text = parcel.readValue(loader) as String?,
                    button = parcel.readValue(loader) as BaseLinkButtonDto?,
                    icons = parcel.readValue(loader) as List<BaseImageDto>?
                )
            }

            override fun newArray(size: Int): Array<MediaPopupDto?> = arrayOfNulls(size)
        }
    }
}
