/*
 * Holds the response for an invite link preview: an optional group, an optional list of user
 * profiles and an optional invite link, filled by Gson through the SerializedName keys. It gives
 * value equality and hashing over those three fields and implements Parcelable so it can be passed
 * between Android components. writeToParcel and CREATOR must handle the fields in the same order
 * with the same null markers, or every later field is read from the wrong position.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto

class GroupsGetInviteLinkPreviewResponseDto(
    @SerializedName("group")
    private val group: GroupsGroupDto? = null,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("invite_link")
    private val inviteLink: GroupsInviteLinksDto? = null,
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsGetInviteLinkPreviewResponseDto) return false

        if (group != other.group) return false
        if (profiles != other.profiles) return false
        if (inviteLink != other.inviteLink) return false

        return true
    }

    /**
     * Combines the three field hashes with the multiplier 31; a null field counts as 0, in line
     * with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = group?.hashCode() ?: 0
        result = 31 * result + (profiles?.hashCode() ?: 0)
        result = 31 * result + (inviteLink?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String =
        "GroupsGetInviteLinkPreviewResponseDto(" +
                "group=$group, " +
                "profiles=$profiles, " +
                "inviteLink=$inviteLink" +
                ")"

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The group is written as a nested parcelable, which records null on its own, so no marker
        // int is needed.
        writeParcelable(group, flags)
        // Layout for profiles: 0 for null, otherwise 1, then the size, then each profile as a
        // parcelable; an empty list writes 1 and 0.
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(profiles.size)
            profiles.forEach {
                writeParcelable(it, flags)
            }
        }
        if (inviteLink == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The invite link's fields are written inline with no class name, so the reader must
            // call its CREATOR directly after the 1 marker.
            inviteLink.writeToParcel(this, flags)
        }

        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGetInviteLinkPreviewResponseDto> =
            object : Parcelable.Creator<GroupsGetInviteLinkPreviewResponseDto> {
                override fun createFromParcel(parcel: Parcel): GroupsGetInviteLinkPreviewResponseDto =
                    with(parcel) {
                        GroupsGetInviteLinkPreviewResponseDto(
                            group = readParcelable(GroupsGetInviteLinkPreviewResponseDto::class.java.classLoader),
                            profiles = {
                                if (readInt() == 0) {
                                    null
                                } else {
                                    val listSize = readInt()
                                    val list = ArrayList<UsersUserFullDto>(listSize)
                                    repeat(listSize) {
                                        // Every stored profile must read back as non-null,
                                        // otherwise this throws.
                                        list.add(readParcelable(GroupsGetInviteLinkPreviewResponseDto::class.java.classLoader)!!)
                                    }
                                    list
                                }
                            }.invoke(),
                            inviteLink = if (readInt() == 0) null else GroupsInviteLinksDto.CREATOR.createFromParcel(
                                this
                            )
                        )
                    }

                override fun newArray(size: Int): Array<GroupsGetInviteLinkPreviewResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
