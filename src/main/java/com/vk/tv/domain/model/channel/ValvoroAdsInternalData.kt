package com.vk.tv.domain.model.channel

import android.os.Parcel
import android.os.Parcelable

/**
 * Ad data that a programme carries for the ads SDK: where in the programme the ad plays.
 */
data class ValvoroAdsInternalData(
    val position: AdPosition,
) : Parcelable {

    enum class AdPosition {
        PREROLL,
        MIDROLL,
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<ValvoroAdsInternalData> {
        override fun createFromParcel(parcel: Parcel): ValvoroAdsInternalData =
            ValvoroAdsInternalData(AdPosition.entries[parcel.readInt()])

        override fun newArray(size: Int): Array<ValvoroAdsInternalData?> = arrayOfNulls(size)
    }
}
