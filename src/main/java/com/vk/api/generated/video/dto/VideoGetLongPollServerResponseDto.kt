/*
 * Carries the server address string from a JSON response and parcels it as one string with no
 * extra markers.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoGetLongPollServerResponseDto(
    /**
     * Адрес сервера LongPoll
     */
    @SerializedName("url")
    private val url: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetLongPollServerResponseDto> = object : Parcelable.Creator<VideoGetLongPollServerResponseDto> {
            // The !! throws on a null string read, which keeps the non-null url property from
            // being built from a parcel that holds no string at this position.
            override fun createFromParcel(parcel: Parcel): VideoGetLongPollServerResponseDto = VideoGetLongPollServerResponseDto(
                url = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<VideoGetLongPollServerResponseDto?> = arrayOfNulls(size)
        }
    }
}
