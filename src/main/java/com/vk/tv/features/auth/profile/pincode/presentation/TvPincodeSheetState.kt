/*
 * Holds the pincode sheet's MVI state and writes it to and reads it back from a Parcel by hand.
 * The entered digits, the last operation result, the nested restore-screen state and the loading
 * flag are written in a fixed order, and each CREATOR reads them back in that same order. The
 * nested state is written inline rather than as a separate parcelable, so it shares the outer
 * parcel's position. The error flag is derived from the operation result rather than stored.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.features.auth.profile.data.RelatedUserUrls
import com.vk.tv.features.auth.profile.pincode.data.PincodeOperationResult
import holder.MviState
import com.vk.tv.features.auth.profile.pincode.presentation.PincodeFocusRequest

data class TvPincodeSheetState(
    val pincode: String = "",
    val pincodeOperationResult: PincodeOperationResult? = null,
    val restorePincodeState: RestorePincodeState = RestorePincodeState(),
    val isLoading: Boolean = false,
    val effects: List<PincodeFocusRequest> = emptyList(),
) : MviState, Parcelable {
    /**
     * True for exactly three results (Failed, TooManyAttempts, WrongPincodeOperation); a null or
     * any other result counts as no error.
     */
    val isError: Boolean
        get() = pincodeOperationResult == PincodeOperationResult.Failed ||
            pincodeOperationResult == PincodeOperationResult.TooManyAttempts ||
            pincodeOperationResult == PincodeOperationResult.WrongPincodeOperation

    /**
     * While the restore screen is shown a digit replaces the whole pincode, so a full one still
     * takes input.
     */
    val isEditable: Boolean
        get() = restorePincodeState.isShown

    override fun describeContents(): Int {
        return 0
    }

    // Effects are transient and are not written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping any two writes here would make createFromParcel read one field's bytes as
        // another's.
        parcel.run {
            writeString(pincode)
            writeParcelable(pincodeOperationResult, flags)
            restorePincodeState.writeToParcel(this, flags)
            writeInt(if (isLoading) 1 else 0)
        }
    }

    data class RestorePincodeState(
        val isShown: Boolean = false,
        val isForgotten: Boolean = false,
        val relatedUserUrls: RelatedUserUrls? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isShown) 1 else 0)
            dest.writeInt(if (isForgotten) 1 else 0)
            val urls = relatedUserUrls
            // A 0 or 1 marker tells the reader whether URL data follows; for example isShown true,
            // isForgotten false and null URLs write the ints 1, 0, 0.
            if (urls == null) {
                dest.writeInt(0)
                return
            }
            dest.writeInt(1)
            urls.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RestorePincodeState> {
                override fun createFromParcel(parcel: Parcel) = RestorePincodeState(
                    isShown = parcel.readInt() != 0,
                    isForgotten = parcel.readInt() != 0,
                    relatedUserUrls = if (parcel.readInt() == 0) null else RelatedUserUrls.CREATOR.createFromParcel(parcel),
                )

                override fun newArray(size: Int): Array<RestorePincodeState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvPincodeSheetState> {
            // A restored state always has an empty effects list, because effects are left at their
            // default.
            override fun createFromParcel(parcel: Parcel) = TvPincodeSheetState(
                pincode = parcel.readString()!!,
                pincodeOperationResult = parcel.readParcelable(TvPincodeSheetState::class.java.classLoader),
                restorePincodeState = RestorePincodeState.CREATOR.createFromParcel(parcel),
                isLoading = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<TvPincodeSheetState?> = arrayOfNulls(size)
        }
    }
}
