package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The sign-up parameters a confirmed check hands to the sign-up data: the password screen reads
 * the shortest password the server takes ([passwordMinLength], null when it named none).
 */
class SignUpParams(val passwordMinLength: Int? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(passwordMinLength)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SignUpParams> {
        override fun createFromParcel(parcel: Parcel): SignUpParams =
            SignUpParams(parcel.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<SignUpParams?> = arrayOfNulls(size)
    }
}
