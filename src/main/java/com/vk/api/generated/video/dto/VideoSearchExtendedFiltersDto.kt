/*
 * Declares no constants, so no JSON string matches a SerializedName here and no instance of this
 * type can exist. The Parcelable members follow the same pattern as the other enums.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Filters of a video search; sent by value.
 */
enum class VideoSearchExtendedFiltersDto(val value: String) : Parcelable {
/**
 * This lone semicolon closes the empty constant list, which Kotlin requires before any members.
 */
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSearchExtendedFiltersDto> = object : Parcelable.Creator<VideoSearchExtendedFiltersDto> {
            // With no constants, valueOf throws IllegalArgumentException for any name it reads.
            override fun createFromParcel(parcel: Parcel): VideoSearchExtendedFiltersDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoSearchExtendedFiltersDto?> = arrayOfNulls(size)
        }
    }
}
