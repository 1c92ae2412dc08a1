/*
 * Parcelable enum with one constant, written to a Parcel as its name and restored with valueOf,
 * which throws for any other name.
 */
package com.vk.push.core.push

import android.os.Parcel
import android.os.Parcelable

public enum class OnDeleteMessagesResult : Parcelable {
    OK;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OnDeleteMessagesResult> = object : Parcelable.Creator<OnDeleteMessagesResult> {
            override fun createFromParcel(source: Parcel): OnDeleteMessagesResult =
                valueOf(source.readString()!!)

            // Returns size null slots, which the Parcel machinery fills when it reads a typed
            // array.
            override fun newArray(size: Int): Array<OnDeleteMessagesResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
