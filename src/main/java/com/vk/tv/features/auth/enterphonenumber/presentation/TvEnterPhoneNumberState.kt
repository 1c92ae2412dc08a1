/*
 * Holds the phone-number entry screen's UI state and copies it into and out of an Android Parcel
 * by hand. writeToParcel and CREATOR.createFromParcel must visit the fields in the same order with
 * the same encodings, or every later read shifts. The effects list is dropped on write and comes
 * back empty, so pending effects do not survive a save and restore.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult.ValidationType
import state.StateMarker

data class TvEnterPhoneNumberState(
    val phoneNumber: String = "",
    val sid: String = "",
    val codeLength: Int = 4,
    val isLoading: Boolean = false,
    val isFullScreenError: Boolean = false,
    val errorText: String? = null,
    val errorCode: Int? = null,
    val delaySeconds: Int = 0,
    val showQrCode: Boolean = false,
    val validationType: ValidationType = ValidationType.VALIDATION_TYPE_SMS,
    val effects: List<EnterPhoneNumberEffect> = emptyList(),
) : StateMarker, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // effects are not written to the parcel
        with(dest) {
            writeString(phoneNumber)
            writeString(sid)
            writeInt(codeLength)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero
            // value as true.
            writeInt(if (isLoading) 1 else 0)
            writeInt(if (isFullScreenError) 1 else 0)
            writeString(errorText)
            // A nullable Int is written as a presence flag and then the value, so null becomes [0]
            // and 404 becomes [1, 404]; the reader takes the second int only when the flag is
            // nonzero.
            if (errorCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(errorCode)
            }
            writeInt(delaySeconds)
            writeInt(if (showQrCode) 1 else 0)
            // The enum is stored by its constant name and rebuilt with valueOf, so renaming a
            // constant breaks reading parcels written under the old name.
            writeString(validationType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvEnterPhoneNumberState> {
            override fun createFromParcel(parcel: Parcel): TvEnterPhoneNumberState =
                with(parcel) {
                    TvEnterPhoneNumberState(
                        phoneNumber = readString().orEmpty(),
                        sid = readString().orEmpty(),
                        codeLength = readInt(),
                        isLoading = readInt() != 0,
                        isFullScreenError = readInt() != 0,
                        errorText = readString(),
                        errorCode = if (readInt() == 0) null else readInt(),
                        delaySeconds = readInt(),
                        showQrCode = readInt() != 0,
                        validationType = ValidationType.valueOf(readString().orEmpty()),
                        effects = emptyList(),
                    )
                }

            // Arrays start filled with nulls; the framework fills them.
            override fun newArray(size: Int): Array<TvEnterPhoneNumberState?> = arrayOfNulls(size)
        }
    }
}
