/*
 * Carries an optional count of co-owner invitations, filled by Gson from JSON, and moves it
 * through an Android Parcel as a presence flag followed by the value.
 */
package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UsersTabSpecialValuesDto(
    @SerializedName("co_owner_invitations_count")
    private val coOwnerInvitationsCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A null count is written as a single 0 and nothing more; a count of 5 is written as 1 then 5,
     * which createFromParcel reads back in that order, so the two sides must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val nonNull: Int? = coOwnerInvitationsCount
        if (nonNull == null) {
            dest.writeInt(0)
            return
        }
            dest.writeInt(1)
            dest.writeInt(nonNull)
    }

    class TabSpecialValuesCreator : Parcelable.Creator<UsersTabSpecialValuesDto> {
        override fun createFromParcel(parcel: Parcel) = UsersTabSpecialValuesDto(coOwnerInvitationsCount = if (parcel.readInt() != 0) parcel.readInt() else null)

        override fun newArray(size: Int): Array<UsersTabSpecialValuesDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersTabSpecialValuesDto> = TabSpecialValuesCreator()
    }
}
