/*
 * Reads back the two strings of VideoVideoAdsSportSectionDto in write order: type, then url.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsSportSectionDtoCreator : Parcelable.Creator<VideoVideoAdsSportSectionDto> {
    override fun createFromParcel(parcel: Parcel): VideoVideoAdsSportSectionDto =
        VideoVideoAdsSportSectionDto(
            type = parcel.readString()!!,
            url = parcel.readString()!!,
        )

    override fun newArray(size: Int): Array<VideoVideoAdsSportSectionDto?> = arrayOfNulls(size)
}
