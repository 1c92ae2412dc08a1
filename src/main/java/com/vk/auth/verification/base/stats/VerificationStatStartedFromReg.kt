/*
 * Wraps a single flag telling verification statistics whether the flow began from registration,
 * and makes it Parcelable so it can travel in bundles. The flag is written as int 1 or 0 and read
 * back as true for any nonzero value.
 */
package com.vk.auth.verification.base.stats

import android.os.Parcel
import android.os.Parcelable

data class VerificationStatStartedFromReg(
    val value: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (value) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerificationStatStartedFromReg> {

        override fun createFromParcel(parcel: Parcel): VerificationStatStartedFromReg {
            return VerificationStatStartedFromReg(
                value = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VerificationStatStartedFromReg?> {
            return arrayOfNulls(size)
        }
    }
}
