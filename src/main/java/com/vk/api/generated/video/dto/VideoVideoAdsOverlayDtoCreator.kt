/*
 * Rebuilds VideoVideoAdsOverlayDto by reading each field in write order: a flag int, then the
 * value int only when the flag is nonzero.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsOverlayDtoCreator : Parcelable.Creator<VideoVideoAdsOverlayDto> {
    override fun createFromParcel(parcel: Parcel): VideoVideoAdsOverlayDto =
        VideoVideoAdsOverlayDto(
            startAt = if (parcel.readInt() == 0) null else parcel.readInt(),
            duration = if (parcel.readInt() == 0) null else parcel.readInt(),
            closeButtonDelay = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

    override fun newArray(size: Int): Array<VideoVideoAdsOverlayDto?> = arrayOfNulls(size)
}
