/*
 * Stores a title gradient as a start color, an optional center color, an end color and an angle,
 * and parcels all of them as ints. TvDefaultSection writes it inline by calling writeToParcel and
 * reads it back through CREATOR, so these two methods define the layout inside that section's
 * parcel.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

data class TvSectionTitleGradient(
    val startColor: Int,
    val centerColor: Int?,
    val endColor: Int,
    val angle: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is start, flag, center if the flag is 1, end, angle; a gradient without a
        // center writes 4 ints, and one with a center writes 5.
        dest.writeInt(startColor)
        // A presence flag precedes the optional center color.
        if (centerColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(centerColor)
        }
        dest.writeInt(endColor)
        dest.writeInt(angle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSectionTitleGradient> = TitleGradientCreator()
    }

    class TitleGradientCreator : Parcelable.Creator<TvSectionTitleGradient> {
        override fun createFromParcel(source: Parcel): TvSectionTitleGradient = TvSectionTitleGradient(
            source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readInt(),
            source.readInt(),
        )

        override fun newArray(size: Int): Array<TvSectionTitleGradient?> = arrayOfNulls(size)
    }
}
