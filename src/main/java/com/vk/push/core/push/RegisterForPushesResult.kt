/*
 * Two-outcome enum that tells OK from ALREADY_REGISTERED and travels through a Parcel as its
 * constant name, rebuilt by valueOf.
 */
package com.vk.push.core.push

import android.os.Parcel
import android.os.Parcelable

public enum class RegisterForPushesResult : Parcelable {
    OK,

    ALREADY_REGISTERED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterForPushesResult> = object : Parcelable.Creator<RegisterForPushesResult> {
            // Renaming a constant breaks reading of parcels written with the old name, since
            // valueOf matches names exactly.
            override fun createFromParcel(source: Parcel): RegisterForPushesResult =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<RegisterForPushesResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
