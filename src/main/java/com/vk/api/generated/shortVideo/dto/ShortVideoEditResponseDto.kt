/*
 * Holds the full video returned after an edit, or null when the response has none. The single
 * field is parcelled with writeParcelable and read back with this class's class loader.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.google.gson.annotations.SerializedName

data class ShortVideoEditResponseDto(
    @SerializedName("video")
    private val `video`: VideoVideoFullDto? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable records null as well as a value, so a response without a video
        // round-trips as null.
        writeParcelable(video, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoEditResponseDto> {
            override fun createFromParcel(parcel: Parcel) = ShortVideoEditResponseDto(
                video = parcel.readParcelable(ShortVideoEditResponseDto::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ShortVideoEditResponseDto?> = arrayOfNulls(size)
        }
    }
}
