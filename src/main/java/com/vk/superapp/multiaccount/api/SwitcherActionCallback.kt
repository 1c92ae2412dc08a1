/*
 * Provides an open Parcelable callback that carries no data. writeToParcel writes a single int,
 * and CREATOR consumes it and builds a fresh plain SwitcherActionCallback. Any state a subclass
 * adds is not written here.
 */
package com.vk.superapp.multiaccount.api

import android.os.Parcel
import android.os.Parcelable

open class SwitcherActionCallback : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker value; read back and ignored by CREATOR
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitcherActionCallback> = object : Parcelable.Creator<SwitcherActionCallback> {
            override fun createFromParcel(parcel: Parcel): SwitcherActionCallback {
                // Consuming the int keeps the parcel's read position in step with writeToParcel,
                // so that values written after this one are read from the right place.
                parcel.readInt()
                return SwitcherActionCallback()
            }

            override fun newArray(i: Int): Array<SwitcherActionCallback?> {
                return Array(i) { null }
            }
        }
    }
}
