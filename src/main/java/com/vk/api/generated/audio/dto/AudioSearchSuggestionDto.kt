package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A suggestion for a search query.
 *
 * @param id - Suggestion ID
 * @param title - Suggestion text
 * @param type - Suggestion type
 * @param trackCode - Track code
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioSearchSuggestionDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(type)
        parcel.writeValue(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioSearchSuggestionDto> = object : Parcelable.Creator<AudioSearchSuggestionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioSearchSuggestionDto {
                val loader = AudioSearchSuggestionDto::class.java.classLoader
                return AudioSearchSuggestionDto(
                    id = parcel.readValue(loader) as String?,
                    title = parcel.readValue(loader) as String?,
                    type = parcel.readValue(loader) as String?,
                    trackCode = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AudioSearchSuggestionDto?> = arrayOfNulls(size)
        }
    }
}
