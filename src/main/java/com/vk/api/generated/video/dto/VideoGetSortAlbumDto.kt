/*
 * Declares an Int-valued sort enum and its parcel round trip, which writes a constant's name and
 * reads it back with valueOf.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sort order of the videos of an album; sent as its integer value.
 */
enum class VideoGetSortAlbumDto(val value: Int) : Parcelable {
/**
 * No constants are declared, so valueOf in createFromParcel matches no name and throws
 * IllegalArgumentException.
 */
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetSortAlbumDto> = object : Parcelable.Creator<VideoGetSortAlbumDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetSortAlbumDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoGetSortAlbumDto?> = arrayOfNulls(size)
        }
    }
}
