/*
 * Holds a genre's id and name from the API answer and moves it through Parcels, writing both with
 * writeValue and reading them back in the same order.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A music genre.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioGenreDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioGenreDto> = object : Parcelable.Creator<AudioGenreDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioGenreDto {
                // id is cast to a non-null Int, so a parcel that held null in the first slot makes
                // this throw, while name may come back null.
                val loader = AudioGenreDto::class.java.classLoader
                return AudioGenreDto(
                    id = parcel.readValue(loader) as Int,
                    name = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AudioGenreDto?> = arrayOfNulls(size)
        }
    }
}
