/*
 * Carries a total count and a list of school items that Gson fills from the JSON keys "count" and
 * "items", and lets the pair travel through an Android Parcel. writeToParcel and CREATOR must keep
 * one order: count, then the list length, then each item written in its own layout.
 */
package com.vk.api.generated.education.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationSchoolListResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<EducationSchoolEduItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The reader uses this length, not count, to know how many items follow, since nothing
        // here keeps the two numbers equal.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationSchoolListResponseDto> = object : Parcelable.Creator<EducationSchoolListResponseDto> {
            override fun createFromParcel(parcel: Parcel): EducationSchoolListResponseDto = EducationSchoolListResponseDto(
                count = parcel.readInt(),
                items = parcel.readInt().let { size -> ArrayList<EducationSchoolEduItemDto>(size).apply { repeat(size) {
                    add(EducationSchoolEduItemDto.CREATOR.createFromParcel(parcel))
                } } },
            )

            override fun newArray(size: Int): Array<EducationSchoolListResponseDto?> = arrayOfNulls(size)
        }
    }
}
