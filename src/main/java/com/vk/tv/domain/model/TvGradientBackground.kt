/*
 * Gradient background made of an angle and an ordered list of color stops, parcelled as the angle,
 * then the stop count, then each TvGradientColor in list order.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Градиентный бэкграунд
 */
data class TvGradientBackground(
    val angle: Float,
    val colors: List<TvGradientColor>,
) : TvBackground {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(angle)
        // The count goes before the stops so the reader knows how many to read; an empty list
        // writes 0 and reads back as an empty list.
        parcel.writeInt(colors.size)
        colors.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<TvGradientBackground> {

        override fun createFromParcel(parcel: Parcel): TvGradientBackground {
            // Named arguments are evaluated in written order, so angle is read before the count
            // and the stops, matching writeToParcel.
            return TvGradientBackground(
                angle = parcel.readFloat(),
                colors = List(
                    size = parcel.readInt()
                ) { TvGradientColor.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<TvGradientBackground?> {
            return arrayOfNulls(size)
        }
    }
}
