/*
 * Holds the SMS-code screen's state and writes it into a Parcel field by field, in the order that
 * CREATOR reads it back. Besides plain strings, ints and 0/1 booleans, it carries an optional
 * TvAccount written inline behind a presence flag and an AuthResult written as a nested
 * Parcelable. Effects are never parceled and come back as an empty list. validationType has no
 * default, so every construction must supply it.
 */
package com.vk.tv.features.auth.entersmscode

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult.ValidationType
import com.vk.tv.domain.model.account.TvAccount
import state.StateMarker
import kotlinx.parcelize.parcelableCreator
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeScenario

data class TvEnterSmsCodeState(
    val phoneNumber: String = "",
    val sid: String = "",
    val codeInput: String = "",
    val codeLength: Int = 4,
    val isLoading: Boolean = false,
    val errorText: String? = null,
    val delaySeconds: Int = 0,
    val showSnackBar: Boolean = false,
    val validationType: ValidationType,
    val tvAccount: TvAccount? = null,
    val authResult: AuthResult? = null,
    val effects: List<TvEnterSmsCodeScenario> = emptyList(),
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
            writeString(codeInput)
            writeInt(codeLength)
            writeInt(if (isLoading) 1 else 0)
            writeString(errorText)
            writeInt(delaySeconds)
            writeInt(if (showSnackBar) 1 else 0)
            writeString(validationType.name)
            // Null becomes [0]; an account becomes [1] followed by its own fields. Those fields
            // are read back through the parcelize creator, so TvAccount's writeToParcel and that
            // creator must agree on layout.
            if (tvAccount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                tvAccount.writeToParcel(this, flags)
            }
            // writeParcelable stores the class name with the object, and null is allowed.
            // readParcelable uses this class's class loader to resolve that name back to a
            // creator.
            writeParcelable(authResult, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<TvEnterSmsCodeState> {
                // Reads mirror writeToParcel step by step; adding a field on only one side
                // misaligns every field after it.
                override fun createFromParcel(parcel: Parcel): TvEnterSmsCodeState =
                    TvEnterSmsCodeState(
                        phoneNumber = parcel.readString().orEmpty(),
                        sid = parcel.readString().orEmpty(),
                        codeInput = parcel.readString().orEmpty(),
                        codeLength = parcel.readInt(),
                        isLoading = parcel.readInt() != 0,
                        errorText = parcel.readString(),
                        delaySeconds = parcel.readInt(),
                        showSnackBar = parcel.readInt() != 0,
                        validationType = ValidationType.valueOf(parcel.readString().orEmpty()),
                        tvAccount = if (parcel.readInt() == 0) null else parcelableCreator<TvAccount>().createFromParcel(parcel),
                        authResult = parcel.readParcelable(TvEnterSmsCodeState::class.java.classLoader),
                        effects = emptyList(),
                    )

                // Arrays start filled with nulls; the framework fills them.
                override fun newArray(size: Int): Array<TvEnterSmsCodeState?> = arrayOfNulls(size)
            }
    }
}
