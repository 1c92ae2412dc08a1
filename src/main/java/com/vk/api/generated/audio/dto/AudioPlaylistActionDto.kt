package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * An action a playlist offers: its type and where it is shown.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPlaylistActionDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("location")
    val location: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(location)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistActionDto> = object : Parcelable.Creator<AudioPlaylistActionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioPlaylistActionDto {
                val loader = AudioPlaylistActionDto::class.java.classLoader
                return AudioPlaylistActionDto(
                    type = parcel.readValue(loader) as String,
                    location = parcel.readValue(loader) as String
                )
            }

            override fun newArray(size: Int): Array<AudioPlaylistActionDto?> = arrayOfNulls(size)
        }
    }
}
