/*
 * Maps the API's numeric sort code to a constant. Gson reads the JSON number as text and matches
 * it against SerializedName, so 2 yields RELEVANCE, and value keeps the number as an Int.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sort order of a video search; sent by its number.
 */
enum class VideoSearchExtendedSortDto(val value: Int) : Parcelable {
    @SerializedName("2")
    RELEVANCE(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel carries the name RELEVANCE, not the number 2, and createFromParcel reverses
        // this with valueOf.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSearchExtendedSortDto> = object : Parcelable.Creator<VideoSearchExtendedSortDto> {
            override fun createFromParcel(parcel: Parcel): VideoSearchExtendedSortDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoSearchExtendedSortDto?> = arrayOfNulls(size)
        }
    }
}
