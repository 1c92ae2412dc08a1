package com.vk.api.generated.media.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.video.dto.VideoRestrictionButtonDto

/**
 * A restriction on a media object.
 *
 * @param title - Restriction title
 * @param text - Restriction text
 * @param canPlay - Information whether the media can be played
 * @param button - Button of the restriction
 * @param alwaysShown - Information whether the restriction is always shown
 * @param blur - Information whether the media preview is blurred
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class MediaRestrictionDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("can_play")
    val canPlay: BaseBoolIntDto? = null,
    @SerializedName("button")
    val button: VideoRestrictionButtonDto? = null,
    @SerializedName("always_shown")
    val alwaysShown: BaseBoolIntDto? = null,
    @SerializedName("blur")
    val blur: BaseBoolIntDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(title)
        parcel.writeValue(text)
        parcel.writeValue(canPlay)
        parcel.writeValue(button)
        parcel.writeValue(alwaysShown)
        parcel.writeValue(blur)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaRestrictionDto> = object : Parcelable.Creator<MediaRestrictionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MediaRestrictionDto {
                val loader = MediaRestrictionDto::class.java.classLoader
                return MediaRestrictionDto(
                    title = parcel.readValue(loader) as String,
                    text = parcel.readValue(loader) as String?,
                    canPlay = parcel.readValue(loader) as BaseBoolIntDto?,
                    button = parcel.readValue(loader) as VideoRestrictionButtonDto?,
                    alwaysShown = parcel.readValue(loader) as BaseBoolIntDto?,
                    blur = parcel.readValue(loader) as BaseBoolIntDto?
                )
            }

            override fun newArray(size: Int): Array<MediaRestrictionDto?> = arrayOfNulls(size)
        }
    }
}
