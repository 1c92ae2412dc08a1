/*
 * Carries sid, optional password validation rules and a phone number that Gson maps from JSON, and
 * writes them into a Parcel. The read order in createFromParcel must match the write order
 * exactly: sid, then the rules list, then phone.
 */
package com.vk.odnoklassniki.registration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CreatePasswordFragmentData(
    @SerializedName("sid") val sid: String,
    @SerializedName("password_validation_rules") val passwordValidationRules: List<String>? = null,
    @SerializedName("phone_number") val phoneNumber: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        // A null list is written as a null marker, so createStringArrayList returns null on the
        // way back and the optional field stays null.
        dest.writeStringList(passwordValidationRules)
        dest.writeString(phoneNumber)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CreatePasswordFragmentData> = CreatePasswordFragmentDataCreator()
    }

    class CreatePasswordFragmentDataCreator : Parcelable.Creator<CreatePasswordFragmentData> {
        override fun createFromParcel(parcel: Parcel): CreatePasswordFragmentData {
            // A null string read from the parcel becomes an empty string, which keeps sid and
            // phone non-null.
            return CreatePasswordFragmentData(
                sid = parcel.readString() ?: "",
                passwordValidationRules = parcel.createStringArrayList(),
                phoneNumber = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<CreatePasswordFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
