/*
 * Holds sid, an optional profile DTO and phone, parsed by Gson, and flattens them into a Parcel in
 * the order sid, profile, phone. createFromParcel reads them back in that same order, so adding a
 * field means changing both methods in step.
 */
package com.vk.odnoklassniki.registration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.auth.dto.AuthOnSuccessValidationProfileDto

internal class OkExistingProfileFragmentData(
    @SerializedName("sid") val sid: String,
    @SerializedName("profile") val profile: AuthOnSuccessValidationProfileDto? = null,
    @SerializedName("phone") val phone: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        // writeParcelable writes the profile's class name before its data, or a null marker, and
        // readParcelable needs that name to find the CREATOR.
        dest.writeParcelable(profile, flags)
        dest.writeString(phone)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OkExistingProfileFragmentData> = OkExistingProfileFragmentDataCreator()
    }

    class OkExistingProfileFragmentDataCreator : Parcelable.Creator<OkExistingProfileFragmentData> {
        override fun createFromParcel(parcel: Parcel): OkExistingProfileFragmentData {
            // This class's classloader loads the profile DTO class named in the parcel. A null
            // profile comes back as null, and missing strings become empty strings.
            return OkExistingProfileFragmentData(
                sid = parcel.readString() ?: "",
                profile = parcel.readParcelable<AuthOnSuccessValidationProfileDto>(
                    OkExistingProfileFragmentData::class.java.classLoader
                ),
                phone = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<OkExistingProfileFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
