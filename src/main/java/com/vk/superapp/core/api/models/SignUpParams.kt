package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The sign-up parameters a confirmed check hands to the sign-up data. No screen reads one of them
 * yet, so it carries none.
 */
class SignUpParams : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SignUpParams> {
        override fun createFromParcel(parcel: Parcel): SignUpParams = SignUpParams()

        override fun newArray(size: Int): Array<SignUpParams?> = arrayOfNulls(size)
    }
}
