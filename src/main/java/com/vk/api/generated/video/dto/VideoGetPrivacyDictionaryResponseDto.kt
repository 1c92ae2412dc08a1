/*
 * Wraps a single non-null privacy section from a JSON response and parcels it by handing the work
 * to that section's own writeToParcel and CREATOR, so this DTO adds no bytes of its own.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoGetPrivacyDictionaryResponseDto(
    @SerializedName("privacy")
    private val privacy: VideoPrivacySectionDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written because privacy cannot be null; reading goes straight to
        // VideoPrivacySectionDto.CREATOR.
        privacy.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetPrivacyDictionaryResponseDto> = object : Parcelable.Creator<VideoGetPrivacyDictionaryResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetPrivacyDictionaryResponseDto = VideoGetPrivacyDictionaryResponseDto(
                privacy = VideoPrivacySectionDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<VideoGetPrivacyDictionaryResponseDto?> = arrayOfNulls(size)
        }
    }
}
