/*
 * Records whether a group has an author on the authors marketplace, plus an optional author
 * status, and moves both through an Android Parcel. The writer and the CREATOR must agree on
 * order: the boolean first, then a presence flag, then the nested status. Its own writeToParcel
 * writes the status, and its CREATOR reads it back.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.authorsMarketplace.dto.AuthorsMarketplaceAuthorStatusDto

data class GroupsAuthorsMarketplaceDto(
    @SerializedName("is_author_exists")
    val isAuthorExists: Boolean,
    @SerializedName("author_status")
    val authorStatus: AuthorsMarketplaceAuthorStatusDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true and 0 for false. The reader treats any
        // nonzero value as true.
        dest.writeInt(if (isAuthorExists) 1 else 0)
        // The status is written only after flag 1, so a null status adds one int and no nested
        // data.
        if (authorStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            authorStatus.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAuthorsMarketplaceDto> =
            object : Parcelable.Creator<GroupsAuthorsMarketplaceDto> {
                override fun createFromParcel(parcel: Parcel): GroupsAuthorsMarketplaceDto {
                    return GroupsAuthorsMarketplaceDto(
                        isAuthorExists = parcel.readInt() != 0,
                        authorStatus = if (parcel.readInt() == 0) null else AuthorsMarketplaceAuthorStatusDto.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<GroupsAuthorsMarketplaceDto?> = arrayOfNulls(size)
            }
    }
}
