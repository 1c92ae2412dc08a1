package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * A music artist.
 *
 * @param id - Artist ID
 * @param name - Artist name
 * @param images - Artist photo in different sizes
 * @param trackCode - Track code
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioArtistDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
    @SerializedName("track_code")
    val trackCode: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(images)
        parcel.writeValue(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioArtistDto> = object : Parcelable.Creator<AudioArtistDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioArtistDto {
                val loader = AudioArtistDto::class.java.classLoader
                return AudioArtistDto(
                    id = parcel.readValue(loader) as String,
                    name = parcel.readValue(loader) as String,
                    images = parcel.readValue(loader) as List<BaseImageDto>?,
                    trackCode = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AudioArtistDto?> = arrayOfNulls(size)
        }
    }
}
