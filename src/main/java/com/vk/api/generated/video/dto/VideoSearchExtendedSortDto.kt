package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Sort order of a video search; sent by value.
 */
enum class VideoSearchExtendedSortDto(val value: String) : Parcelable {
    @SerializedName("relevance")
    RELEVANCE("relevance");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
