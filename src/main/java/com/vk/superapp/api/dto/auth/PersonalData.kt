/*
 * Parcels a phone and an email as two strings, which createFromParcel reads back in the same
 * order.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

data class PersonalData(
    val phone: String,
    val email: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<PersonalData> {
        /**
         * Wrap data from [Parcel] to [PersonalData]
         */
        override fun createFromParcel(parcel: Parcel): PersonalData {
            // Positional arguments: the first string read is the phone and the second is the
            // email. The !! assertions throw if a null comes back.
            return PersonalData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PersonalData?> {
            return arrayOfNulls(size)
        }
    }
}
