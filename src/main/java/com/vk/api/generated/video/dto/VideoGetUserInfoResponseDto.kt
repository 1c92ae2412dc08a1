/*
 * Wraps an optional subscription record and writes it to a Parcel as a presence flag followed,
 * when non-null, by the record's own fields. createFromParcel reads the flag first and only then
 * asks VideoUserInfoSubscriptionDto.CREATOR to read the rest.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoGetUserInfoResponseDto(
    @SerializedName("subscription")
    public val subscription: VideoUserInfoSubscriptionDto? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subscription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The record is written directly without a class name, so the reader must use this
            // exact type's CREATOR.
            subscription.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoGetUserInfoResponseDto> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<VideoGetUserInfoResponseDto> {
        public override fun createFromParcel(parcel: Parcel): VideoGetUserInfoResponseDto = VideoGetUserInfoResponseDto(
            subscription = if (parcel.readInt() == 0) null else VideoUserInfoSubscriptionDto.CREATOR.createFromParcel(parcel),
        )

        public override fun newArray(size: Int): Array<VideoGetUserInfoResponseDto?> = arrayOfNulls(size)
    }
}
