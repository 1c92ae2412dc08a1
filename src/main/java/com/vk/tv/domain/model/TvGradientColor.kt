/*
 * Single gradient stop made of a color held in a Long and a Float position, parcelled as the long
 * followed by the float.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TvGradientColor(
    val color: Long,
    val position: Float,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads color first and then position, so both sides must keep this
        // order.
        parcel.writeLong(color)
        parcel.writeFloat(position)
    }

    companion object CREATOR : Parcelable.Creator<TvGradientColor> {
        override fun createFromParcel(parcel: Parcel) = TvGradientColor(
            color = parcel.readLong(),
            position = parcel.readFloat(),
        )

        override fun newArray(size: Int): Array<TvGradientColor?> = arrayOfNulls(size)
    }
}
