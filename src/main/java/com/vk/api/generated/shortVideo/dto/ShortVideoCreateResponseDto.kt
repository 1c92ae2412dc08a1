/*
 * Carries the owner, numeric video id and upload URL returned when a short video is created,
 * filled by Gson from the annotated JSON keys. writeToParcel and createFromParcel must keep the
 * same field order, since a Parcel stores no names.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

data class ShortVideoCreateResponseDto(
    @SerializedName("owner_id")
    private val ownerId: UserId,
    @SerializedName("video_id")
    private val videoId: Int,
    @SerializedName("upload_url")
    private val uploadUrl: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(ownerId, flags)
        writeInt(videoId)
        writeString(uploadUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoCreateResponseDto> {
            // Reads owner, id and URL in the order they were written; the !! makes a missing owner
            // or URL throw here.
            override fun createFromParcel(parcel: Parcel) = ShortVideoCreateResponseDto(
                ownerId = parcel.readParcelable(ShortVideoCreateResponseDto::class.java.classLoader)!!,
                videoId = parcel.readInt(),
                uploadUrl = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ShortVideoCreateResponseDto?> = arrayOfNulls(size)
        }
    }
}
