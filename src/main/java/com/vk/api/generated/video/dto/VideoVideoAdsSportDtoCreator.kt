/*
 * Restores VideoVideoAdsSportDto by passing the parcel to the sections creator. That creator reads
 * exactly the bytes writeToParcel handed over.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsSportDtoCreator : Parcelable.Creator<VideoVideoAdsSportDto> {
    override fun createFromParcel(parcel: Parcel): VideoVideoAdsSportDto =
        VideoVideoAdsSportDto(
            sections = VideoVideoAdsSportSectionsDto.CREATOR.createFromParcel(parcel),
        )

    override fun newArray(size: Int): Array<VideoVideoAdsSportDto?> = arrayOfNulls(size)
}
