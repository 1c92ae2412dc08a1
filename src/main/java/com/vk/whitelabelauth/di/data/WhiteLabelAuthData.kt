/*
 * Parcelable holder of a phone and a sat string. writeToParcel and CREATOR must keep the same
 * field order, phone then sat.
 */
package com.vk.whitelabelauth.di.data

import android.os.Parcel
import android.os.Parcelable

data class WhiteLabelAuthData(val phone: String, val sat: String) : Parcelable {

    val isPhoneEmpty: Boolean
        get() = phone.isEmpty()
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(sat)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WhiteLabelAuthData> = object : Parcelable.Creator<WhiteLabelAuthData> {
            override fun createFromParcel(parcel: Parcel): WhiteLabelAuthData {
                // Reads the fields back in the order they were written, and the String cast throws
                // if a null string was read.
                return WhiteLabelAuthData(parcel.readString() as String, parcel.readString() as String)
            }

            override fun newArray(size: Int): Array<WhiteLabelAuthData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
