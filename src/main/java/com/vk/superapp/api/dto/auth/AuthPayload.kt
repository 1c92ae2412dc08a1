/*
 * Carries one optional URI string across Android parcels; writeToParcel and createFromParcel each
 * handle a single string, so a null uri survives the round trip.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

data class AuthPayload(
    val uri: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
    }

    companion object CREATOR : Parcelable.Creator<AuthPayload> {
        override fun createFromParcel(parcel: Parcel): AuthPayload {
            return AuthPayload(
                uri = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthPayload?> = arrayOfNulls(size)
    }
}
