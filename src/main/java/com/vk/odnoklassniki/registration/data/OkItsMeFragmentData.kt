/*
 * Holds sid, an optional profile DTO and phone from Gson JSON, and sends them through a Parcel in
 * the order sid, profile, phone. Unlike a data class, it has no generated equals, so two instances
 * with the same fields are still not equal.
 */
package com.vk.odnoklassniki.registration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.auth.dto.AuthOnSuccessValidationProfileDto

class OkItsMeFragmentData(
    @SerializedName("sid") val sid: String,
    @SerializedName("profile") val profile: AuthOnSuccessValidationProfileDto? = null,
    @SerializedName("phone") val phone: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        // The profile's class name is written together with its data, or a null marker if there is
        // no profile, so the read side can rebuild or skip it.
        dest.writeParcelable(profile, flags)
        dest.writeString(phone)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OkItsMeFragmentData> = OkItsMeFragmentDataCreator()
    }

    class OkItsMeFragmentDataCreator : Parcelable.Creator<OkItsMeFragmentData> {
        override fun createFromParcel(parcel: Parcel): OkItsMeFragmentData {
            // The profile is loaded with this class's classloader. Null strings fall back to empty
            // strings so sid and phone stay non-null.
            return OkItsMeFragmentData(
                sid = parcel.readString() ?: "",
                profile = parcel.readParcelable<AuthOnSuccessValidationProfileDto>(
                    OkItsMeFragmentData::class.java.classLoader
                ),
                phone = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<OkItsMeFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
