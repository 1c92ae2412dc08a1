/*
 * Carries a count and a list of invites parsed by Gson from the keys "count" and "list", and moves
 * them through a Parcel. Each invite is written inline through its own writeToParcel, so reading
 * must go through the invite CREATOR in the same order.
 */
package com.vk.api.generated.educationMembership.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EducationMembershipGetInvitesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("list")
    val list: List<EducationMembershipInviteDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // This length tells the reader how many invites to read; count is kept as its own value
        // and may not match it.
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipGetInvitesResponseDto> = object : Parcelable.Creator<EducationMembershipGetInvitesResponseDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipGetInvitesResponseDto = EducationMembershipGetInvitesResponseDto(
                count = parcel.readInt(),
                list = parcel.readInt().let { size -> ArrayList<EducationMembershipInviteDto>(size).apply { repeat(size) {
                    add(EducationMembershipInviteDto.CREATOR.createFromParcel(parcel))
                } } },
            )

            override fun newArray(size: Int): Array<EducationMembershipGetInvitesResponseDto?> = arrayOfNulls(size)
        }
    }
}
