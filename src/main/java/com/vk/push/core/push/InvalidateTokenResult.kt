/*
 * Parcelable enum with one constant, sent through a Parcel as its name string and rebuilt with
 * valueOf when read.
 */
package com.vk.push.core.push

import android.os.Parcel
import android.os.Parcelable

public enum class InvalidateTokenResult : Parcelable {
    OK;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvalidateTokenResult> = object : Parcelable.Creator<InvalidateTokenResult> {
            // A null string fails at the !! check and an unknown name makes valueOf throw, so both
            // sides need the same constants.
            override fun createFromParcel(source: Parcel): InvalidateTokenResult =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<InvalidateTokenResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
