/*
 * Holds a screen size in dp, 360 by 480 when no values are given, and writes it to a Parcel as two
 * ints.
 */
package ru.galvivex.core.ext

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
data class DisplaySize(
    val widthDp: Int = 360,
    val heightDp: Int = 480
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(widthDp)
        parcel.writeInt(heightDp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplaySize> {
        override fun createFromParcel(parcel: Parcel): DisplaySize {
            // Arguments are evaluated left to right, so the first readInt fills widthDp, matching
            // the write order in writeToParcel.
            return DisplaySize(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DisplaySize?> {
            return arrayOfNulls(size)
        }
    }
}
