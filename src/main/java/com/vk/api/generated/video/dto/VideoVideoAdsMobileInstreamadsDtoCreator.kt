/*
 * Restores VideoVideoAdsMobileInstreamadsDto by letting the sections creator read the bytes that
 * writeToParcel handed to it. Afterwards the parcel is positioned just past them.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsMobileInstreamadsDtoCreator :
    Parcelable.Creator<VideoVideoAdsMobileInstreamadsDto> {
    override fun createFromParcel(parcel: Parcel): VideoVideoAdsMobileInstreamadsDto =
        VideoVideoAdsMobileInstreamadsDto(
            sections = VideoVideoAdsInstreamSectionsDto.CREATOR.createFromParcel(parcel),
        )

    override fun newArray(size: Int): Array<VideoVideoAdsMobileInstreamadsDto?> = arrayOfNulls(size)
}
