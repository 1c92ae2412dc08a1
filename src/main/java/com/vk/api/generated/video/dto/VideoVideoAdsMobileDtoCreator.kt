/*
 * Rebuilds VideoVideoAdsMobileDto by reading the fields in the order writeToParcel wrote them: the
 * string first, then the nested instream-ads object.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsMobileDtoCreator : Parcelable.Creator<VideoVideoAdsMobileDto> {
    override fun createFromParcel(parcel: Parcel): VideoVideoAdsMobileDto =
        VideoVideoAdsMobileDto(
            version = parcel.readString()!!,
            instreamads = VideoVideoAdsMobileInstreamadsDto.CREATOR.createFromParcel(parcel),
        )

    /**
     * Each slot of the returned array starts as null.
     */
    override fun newArray(size: Int): Array<VideoVideoAdsMobileDto?> = arrayOfNulls(size)
}
