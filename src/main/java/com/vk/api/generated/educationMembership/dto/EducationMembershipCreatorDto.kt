/*
 * Holds an id, short and full names and a sex value parsed by Gson, and carries them through a
 * Parcel. The two strings and the id are written as plain values, while sex is written as a nested
 * Parcelable, so CREATOR must read the fields back in the order writeToParcel wrote them.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseSexDto

data class EducationMembershipCreatorDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("shortName")
    val shortName: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("sex")
    val sex: BaseSexDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(shortName)
        dest.writeString(fullName)
        // writeParcelable records the concrete class name before the data, which lets
        // readParcelable rebuild the object without knowing its CREATOR here.
        dest.writeParcelable(sex, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipCreatorDto> = object : Parcelable.Creator<EducationMembershipCreatorDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipCreatorDto = EducationMembershipCreatorDto(
                id = parcel.readInt(),
                shortName = parcel.readString()!!,
                fullName = parcel.readString()!!,
                sex = parcel.readParcelable(EducationMembershipCreatorDto::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<EducationMembershipCreatorDto?> = arrayOfNulls(size)
        }
    }
}
