/*
 * Describes a position by code and name, with a list of attributes, parsed by Gson and carried
 * through a Parcel. The two strings come first, then the attribute count, then each attribute in
 * its own layout, and CREATOR must read them in the same order.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationMembershipPositionDto(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("attributes")
    val attributes: List<EducationMembershipAttributeDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        // With two attributes the parcel holds code, name, 2, then both attributes, and the reader
        // loops that many times.
        dest.writeInt(attributes.size)
        attributes.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipPositionDto> = object : Parcelable.Creator<EducationMembershipPositionDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipPositionDto = EducationMembershipPositionDto(
                code = parcel.readString()!!,
                name = parcel.readString()!!,
                attributes = parcel.readInt().let { size -> ArrayList<EducationMembershipAttributeDto>(size).apply { repeat(size) {
                    add(EducationMembershipAttributeDto.CREATOR.createFromParcel(parcel))
                } } },
            )

            override fun newArray(size: Int): Array<EducationMembershipPositionDto?> = arrayOfNulls(size)
        }
    }
}
