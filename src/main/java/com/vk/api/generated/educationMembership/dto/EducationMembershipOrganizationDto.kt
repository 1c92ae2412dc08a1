/*
 * Holds an organization's id and name, parsed by Gson and carried through a Parcel, with the id
 * written first and then the name, read back in that order.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationMembershipOrganizationDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipOrganizationDto> = object : Parcelable.Creator<EducationMembershipOrganizationDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipOrganizationDto = EducationMembershipOrganizationDto(
                id = parcel.readInt(),
                name = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<EducationMembershipOrganizationDto?> = arrayOfNulls(size)
        }
    }
}
