/*
 * Holds one selectable interest, made of an id, a title and a selected flag, and writes it to an
 * Android Parcel and reads it back by hand. The two strings go first and the flag goes last.
 */
package com.vk.tv.domain.model.onboard

import android.os.Parcel
import android.os.Parcelable

data class TvInterest(
    val id: String = "",
    val title: String = "",
    val selected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TvInterest(id=$id, title=$title, isSelected=$selected)"
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeString(id)
        writeString(title)
        // The flag is written as 1 or 0, and any nonzero value reads back as true.
        // createFromParcel reads the fields in this same order, so both sides must change
        // together.
        writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TvInterest> {

        override fun createFromParcel(
            parcel: Parcel
        ) = with(parcel) {
            TvInterest(
                id = readString()!!,
                title = readString()!!,
                selected = readInt() != 0
            )
        }

        override fun newArray(
            size: Int
        ) = kotlin.arrayOfNulls<TvInterest?>(size)
    }
}
