/*
 * Wraps a list of VideoInfoDto entries and copies it to and from a Parcel as a size followed by
 * each entry's fields.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class VideoGetVideoQualitiesDownloadInfoResponseDto(
    @SerializedName("items")
    public val items: List<VideoInfoDto>,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        // Entries are written through their own writeToParcel without a class name, so reading
        // back with VideoInfoDto.CREATOR works only while every element is exactly that type. A
        // size of 2 makes the reader call it twice.
        items.forEach { it.writeToParcel(dest, flags) }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoGetVideoQualitiesDownloadInfoResponseDto> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<VideoGetVideoQualitiesDownloadInfoResponseDto> {
        public override fun createFromParcel(parcel: Parcel): VideoGetVideoQualitiesDownloadInfoResponseDto = VideoGetVideoQualitiesDownloadInfoResponseDto(
            items = ArrayList<VideoInfoDto>((0 until parcel.readInt()).map { VideoInfoDto.CREATOR.createFromParcel(parcel) }),
        )

        public override fun newArray(size: Int): Array<VideoGetVideoQualitiesDownloadInfoResponseDto?> = arrayOfNulls(size)
    }
}
