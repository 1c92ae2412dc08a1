/*
 * Wraps an optional navigation state from a JSON response and parcels it as a presence flag,
 * followed by the state's own parcel data only when the state exists.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoGetNavigationResponseDto(
    @SerializedName("state")
    private val state: VideoNavigationStateDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing 0 for a null state lets createFromParcel return null without calling
        // VideoNavigationStateDto.CREATOR, which would otherwise try to read bytes that were never
        // written.
        state?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetNavigationResponseDto> = object : Parcelable.Creator<VideoGetNavigationResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetNavigationResponseDto = VideoGetNavigationResponseDto(
                state = if (parcel.readInt() == 0) {
                    null
                } else {
                    VideoNavigationStateDto.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<VideoGetNavigationResponseDto?> = arrayOfNulls(size)
        }
    }
}
