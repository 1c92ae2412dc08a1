/*
 * Two-state enum, EXISTS or DOES_NOT_EXIST, parcelled by constant name, so reordering the
 * constants does not change what is read back.
 */
package com.vk.push.core.push

import android.os.Parcel
import android.os.Parcelable

public enum class IsPushTokenExistResult : Parcelable {
    EXISTS,

    DOES_NOT_EXIST;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsPushTokenExistResult> = object : Parcelable.Creator<IsPushTokenExistResult> {
            // Example: writing DOES_NOT_EXIST stores that string and valueOf maps it back; a null
            // fails at !!.
            override fun createFromParcel(source: Parcel): IsPushTokenExistResult =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<IsPushTokenExistResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
