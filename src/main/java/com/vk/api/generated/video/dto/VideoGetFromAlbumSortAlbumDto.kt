/*
 * Maps the two sort orders between the JSON names "0" and "1" and constants that carry the
 * matching Int in value; parcelling goes by constant name.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sort order of the videos of an album; sent as its integer value.
 */
enum class VideoGetFromAlbumSortAlbumDto(val value: Int) : Parcelable {
    @SerializedName("0")
    TYPE_0(0),

    @SerializedName("1")
    TYPE_1(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel gets "TYPE_1", not the number 1, so createFromParcel can pass it straight to
        // valueOf.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetFromAlbumSortAlbumDto> = object : Parcelable.Creator<VideoGetFromAlbumSortAlbumDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetFromAlbumSortAlbumDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoGetFromAlbumSortAlbumDto?> = arrayOfNulls(size)
        }
    }
}
