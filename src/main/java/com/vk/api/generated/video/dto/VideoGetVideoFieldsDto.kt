/*
 * Declares a String-valued field enum whose constants are parcelled by name and come back through
 * valueOf in CREATOR.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Optional video fields a request asks for; sent by value.
 */
enum class VideoGetVideoFieldsDto(val value: String) : Parcelable {
/**
 * With no constants declared, no instance exists to parcel, and valueOf throws
 * IllegalArgumentException for any name it reads.
 */
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetVideoFieldsDto> = object : Parcelable.Creator<VideoGetVideoFieldsDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetVideoFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoGetVideoFieldsDto?> = arrayOfNulls(size)
        }
    }
}
