/*
 * Carries a count and a list of requests parsed by Gson from the keys "count" and "list", and
 * moves them through a Parcel. Each request is written inline through its own writeToParcel, so
 * reading must go through the request CREATOR in the same order.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationMembershipGetRequestsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("list")
    val list: List<EducationMembershipRequestDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // This length tells the reader how many requests to read; count is kept as its own value
        // and may not match it.
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipGetRequestsResponseDto> = object : Parcelable.Creator<EducationMembershipGetRequestsResponseDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipGetRequestsResponseDto = EducationMembershipGetRequestsResponseDto(
                count = parcel.readInt(),
                list = parcel.readInt().let { size -> ArrayList<EducationMembershipRequestDto>(size).apply { repeat(size) {
                    add(EducationMembershipRequestDto.CREATOR.createFromParcel(parcel))
                } } },
            )

            override fun newArray(size: Int): Array<EducationMembershipGetRequestsResponseDto?> = arrayOfNulls(size)
        }
    }
}
