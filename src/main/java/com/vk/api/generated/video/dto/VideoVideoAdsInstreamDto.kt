/*
 * Wraps a required sections object for instream ads and parcels it directly. Because sections
 * cannot be null, no presence flag precedes it.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoVideoAdsInstreamDto(
    @SerializedName("sections")
    val sections: VideoVideoAdsInstreamSectionsDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // With no leading flag, InstreamDtoCreator reads sections immediately. Making this field
        // optional would need a flag added on both the write and read sides.
        sections.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoAdsInstreamDto> = InstreamDtoCreator()
    }

    class InstreamDtoCreator : Parcelable.Creator<VideoVideoAdsInstreamDto> {
        override fun createFromParcel(source: Parcel): VideoVideoAdsInstreamDto =
            VideoVideoAdsInstreamDto(
                sections = VideoVideoAdsInstreamSectionsDto.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int): Array<VideoVideoAdsInstreamDto?> = arrayOfNulls(size)
    }
}
