package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An item of an API answer that the app carries but does not read: no field of it is used, so
 * none is declared and its JSON content is skipped. Parcels as nothing.
 */
class VideoActionButtonsOnboardingSlideDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoActionButtonsOnboardingSlideDto> = object : Parcelable.Creator<VideoActionButtonsOnboardingSlideDto> {
            override fun createFromParcel(parcel: Parcel): VideoActionButtonsOnboardingSlideDto = VideoActionButtonsOnboardingSlideDto()

            override fun newArray(size: Int): Array<VideoActionButtonsOnboardingSlideDto?> = arrayOfNulls(size)
        }
    }
}
