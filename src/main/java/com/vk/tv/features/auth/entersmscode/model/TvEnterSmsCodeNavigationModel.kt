/*
 * Carries the phone number, code length, sid, a delay in seconds and the validation type to the
 * SMS code entry screen. The fields are written into a Parcel by hand and read back by CREATOR in
 * the same order.
 */
package com.vk.tv.features.auth.entersmscode.model

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

data class TvEnterSmsCodeNavigationModel(
    val phoneNumber: String,
    val codeLength: Int,
    val sid: String,
    val delaySeconds: Int,
    val validationType: VkAuthValidatePhoneResult.ValidationType
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here must match the read order in createFromParcel. The enum travels as its name
     * string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        dest.writeInt(codeLength)
        dest.writeString(sid)
        dest.writeInt(delaySeconds)
        dest.writeString(validationType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvEnterSmsCodeNavigationModel> =
            object : Parcelable.Creator<TvEnterSmsCodeNavigationModel> {
                override fun createFromParcel(parcel: Parcel): TvEnterSmsCodeNavigationModel {
                    // A null string falls back to empty for phoneNumber and sid. A null validation
                    // type name fails at !!, and an unknown name makes valueOf throw.
                    return TvEnterSmsCodeNavigationModel(
                        phoneNumber = parcel.readString().orEmpty(),
                        codeLength = parcel.readInt(),
                        sid = parcel.readString().orEmpty(),
                        delaySeconds = parcel.readInt(),
                        validationType = VkAuthValidatePhoneResult.ValidationType.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<TvEnterSmsCodeNavigationModel?> =
                    arrayOfNulls(size)
            }
    }
}
