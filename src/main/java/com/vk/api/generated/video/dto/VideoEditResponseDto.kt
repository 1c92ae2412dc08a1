/*
 * Holds the result of a video edit: a required success value of type BaseBoolIntDto and an
 * optional access key, parceled as success first and then accessKey.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseBoolIntDto

data class VideoEditResponseDto(
    @SerializedName("success")
    val success: BaseBoolIntDto,
    @SerializedName("access_key")
    val accessKey: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(success, flags)
        writeString(accessKey)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoEditResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoEditResponseDto = VideoEditResponseDto(
                success = parcel.readParcelable(VideoEditResponseDto::class.java.classLoader)!!,
                accessKey = parcel.readString(),
            )

            override fun newArray(size: Int): Array<VideoEditResponseDto?> = arrayOfNulls(size)
        }
    }
}
