/*
 * Describes one attribute by code and name, with optional lists of grade ids and subjects, parsed
 * by Gson and carried through a Parcel. writeToParcel and CREATOR read and write the fields in the
 * same order, and each nullable list has its own encoding so that null survives the round trip
 * apart from an empty list.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationMembershipAttributeDto(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("grade_ids")
    val gradeIds: List<Int>? = null,
    @SerializedName("subjects")
    val subjects: List<String>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        // Presence flag, then size and values
        if (gradeIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gradeIds.size)
            gradeIds.forEach { dest.writeInt(it) }
        }
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null.
        dest.writeStringList(subjects)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipAttributeDto> = object : Parcelable.Creator<EducationMembershipAttributeDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipAttributeDto = EducationMembershipAttributeDto(
                code = parcel.readString()!!,
                name = parcel.readString()!!,
                gradeIds = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
                },
                subjects = parcel.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<EducationMembershipAttributeDto?> = arrayOfNulls(size)
        }
    }
}
