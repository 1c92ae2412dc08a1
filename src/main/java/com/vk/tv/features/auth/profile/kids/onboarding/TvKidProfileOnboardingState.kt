/*
 * Holds the kid-mode onboarding screen's state: one flag for enabling kid mode being in progress
 * and one for the pincode sheet being shown, both false by default. Its Parcelable form is written
 * by hand.
 */
package com.vk.tv.features.auth.profile.kids.onboarding

import android.os.Parcel
import android.os.Parcelable
import state.StateMarker

data class TvKidProfileOnboardingState(
    val enableKidModeInProgress: Boolean = false,
    val isPincodeSheetVisible: Boolean = false,
) : StateMarker, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Boolean is written as an int, 1 or 0, in declaration order, and createFromParcel reads
     * them back in that order, so reordering either side would swap the two flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enableKidModeInProgress) 1 else 0)
        dest.writeInt(if (isPincodeSheetVisible) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TvKidProfileOnboardingState> {

        /**
         * Any nonzero int reads as true, so a written 1 restores true and a 0 restores false.
         */
        override fun createFromParcel(parcel: Parcel): TvKidProfileOnboardingState {
            return TvKidProfileOnboardingState(
                enableKidModeInProgress = parcel.readInt() != 0,
                isPincodeSheetVisible = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TvKidProfileOnboardingState?> {
            return arrayOfNulls(size)
        }
    }
}
