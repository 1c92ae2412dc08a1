/*
 * Holds a host string and carries it across a Parcel as a single string. A null value read back
 * becomes an empty host.
 */
package com.vk.push.core.masterhost

import android.os.Parcel
import android.os.Parcelable

class MasterHost(val host: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterHost> = object : Parcelable.Creator<MasterHost> {
            override fun createFromParcel(parcel: Parcel) = MasterHost(parcel.readString() ?: "")

            override fun newArray(size: Int): Array<MasterHost?> = arrayOfNulls(size)
        }
    }
}
