/*
 * Singleton background with no data of its own; its parcel form is a single int that is written
 * and then skipped when read back.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Бэкграунд по умолчанию
 */
data object TvDefaultBackground : TvBackground {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads this int back and ignores its value, so both sides must stay in
        // step to keep the parcel position aligned.
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<TvDefaultBackground> {
        override fun createFromParcel(parcel: Parcel): TvDefaultBackground {
            parcel.readInt()
            return TvDefaultBackground
        }

        override fun newArray(size: Int): Array<TvDefaultBackground?> {
            return arrayOfNulls(size)
        }
    }
}
