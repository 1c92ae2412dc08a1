/*
 * Bundles sid, optional personal-info validation rules, an optional profile DTO and phone, all
 * mapped by Gson, into a Parcelable. The parcel layout is sid, rules, profile, phone, and
 * createFromParcel must read in exactly that order. Swapping the two DTO reads would try to
 * rebuild each object from the other's bytes.
 */
package com.vk.odnoklassniki.registration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.vkidok.dto.VkidokCheckPasswordProfileDto
import com.vk.api.generated.vkidok.dto.VkidokPersonalInfoValidationRulesDto

internal class ProfileFormFragmentData(
    @SerializedName("sid") val sid: String,
    @SerializedName("personal_info_validation_rules") val personalInfoValidationRules: VkidokPersonalInfoValidationRulesDto? = null,
    @SerializedName("profile") val profile: VkidokCheckPasswordProfileDto? = null,
    @SerializedName("phone") val phone: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        // Each nullable DTO is written with its class name or a null marker, so a missing one
        // reads back as null without shifting the fields after it.
        dest.writeParcelable(personalInfoValidationRules, flags)
        dest.writeParcelable(profile, flags)
        dest.writeString(phone)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileFormFragmentData> = ProfileFormFragmentDataCreator()
    }

    class ProfileFormFragmentDataCreator : Parcelable.Creator<ProfileFormFragmentData> {
        override fun createFromParcel(parcel: Parcel): ProfileFormFragmentData {
            // Both DTOs are loaded through this class's classloader. Null strings become empty
            // strings, for example a parcel with no sid gives sid equal to an empty string.
            return ProfileFormFragmentData(
                sid = parcel.readString() ?: "",
                personalInfoValidationRules = parcel.readParcelable<VkidokPersonalInfoValidationRulesDto>(
                    ProfileFormFragmentData::class.java.classLoader
                ),
                profile = parcel.readParcelable<VkidokCheckPasswordProfileDto>(
                    ProfileFormFragmentData::class.java.classLoader
                ),
                phone = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<ProfileFormFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
