/*
 * Wraps a single request object parsed by Gson from the key "request", and passes it through a
 * Parcel with no data of its own. The wrapper writes and reads only the nested request.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationMembershipGetRequestResponseDto(
    @SerializedName("request")
    val request: EducationMembershipRequestDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The request is written inline with no class name or null marker, so the reader must call
        // the request CREATOR directly, and request cannot be null here.
        request.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipGetRequestResponseDto> = object : Parcelable.Creator<EducationMembershipGetRequestResponseDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipGetRequestResponseDto = EducationMembershipGetRequestResponseDto(
                request = EducationMembershipRequestDto.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<EducationMembershipGetRequestResponseDto?> = arrayOfNulls(size)
        }
    }
}
