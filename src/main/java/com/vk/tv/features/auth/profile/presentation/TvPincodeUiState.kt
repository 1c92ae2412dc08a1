/*
 * Holds a single quitting flag for the pincode UI and parcels it as one int, 1 for true and 0 for
 * false; the CREATOR reads any nonzero value back as true.
 */
package com.vk.tv.features.auth.profile.presentation

import android.os.Parcel
import android.os.Parcelable

data class TvPincodeUiState(
    val isQuitting: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isQuitting) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvPincodeUiState> {
            override fun createFromParcel(parcel: Parcel) = TvPincodeUiState(
                isQuitting = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<TvPincodeUiState?> = arrayOfNulls(size)
        }
    }
}
