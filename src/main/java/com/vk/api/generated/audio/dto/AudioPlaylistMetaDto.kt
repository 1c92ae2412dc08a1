package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * How a playlist is shown.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPlaylistMetaDto(
    @SerializedName("view")
    val view: AudioPlaylistViewDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(view)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistMetaDto> = object : Parcelable.Creator<AudioPlaylistMetaDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioPlaylistMetaDto {
                val loader = AudioPlaylistMetaDto::class.java.classLoader
                return AudioPlaylistMetaDto(
                    view = parcel.readValue(loader) as AudioPlaylistViewDto?
                )
            }

            override fun newArray(size: Int): Array<AudioPlaylistMetaDto?> = arrayOfNulls(size)
        }
    }
}
