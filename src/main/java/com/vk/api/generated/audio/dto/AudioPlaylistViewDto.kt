/*
 * Lists the layouts a playlist can request, with COMPACT as the only one, and parcels a constant
 * as its name.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a playlist is laid out; sent by value.
 */
enum class AudioPlaylistViewDto(val value: String) : Parcelable {
    @SerializedName("compact")
    COMPACT("compact");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistViewDto> = object : Parcelable.Creator<AudioPlaylistViewDto> {
            // valueOf throws IllegalArgumentException for any name other than "COMPACT", and
            // readString()!! throws if no string is stored.
            override fun createFromParcel(parcel: Parcel): AudioPlaylistViewDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AudioPlaylistViewDto?> = arrayOfNulls(size)
        }
    }
}
