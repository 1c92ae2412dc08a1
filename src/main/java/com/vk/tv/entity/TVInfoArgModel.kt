/*
 * Carries optional display texts and a number between Android components by writing them into a
 * Parcel and rebuilding them in the same field order. The nullable number is preceded by a
 * presence flag so that null survives the round trip, while the strings rely on Parcel's own null
 * handling.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable

class TVInfoArgModel(
    val title: String? = "",
    val subtitle: String? = null,
    val number: Int? = null,
    val primaryButton: String? = null,
    val secondaryButton: String? = null,
    val footer: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // A missing number is written as 0, a present one as 1 followed by the value; the Parcel
        // constructor reads this flag first, so the two must stay in step.
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }

        parcel.writeString(primaryButton)
        parcel.writeString(secondaryButton)
        parcel.writeString(footer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TVInfoArgModel> {
        override fun createFromParcel(parcel: Parcel): TVInfoArgModel {
            return TVInfoArgModel(parcel)
        }

        override fun newArray(size: Int): Array<TVInfoArgModel?> {
            return arrayOfNulls(size)
        }
    }
}
