/*
 * Wraps one catalog block with optional lists of users and groups, parcelled in a fixed order: the
 * block's own fields, then a presence flag, size and entries for profiles, then the same for
 * groups. createFromParcel mirrors that order, so adding or reordering a field must change both
 * sides together.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.google.gson.annotations.SerializedName

data class VideoGetCatalogBlockResponseDto(
    @SerializedName("block")
    val block: VideoCatalogBlockDto,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupDto>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ): Unit = with(dest) {
        // The block goes through its own writeToParcel with no class header, which matches
        // VideoCatalogBlockDto.CREATOR on the read side.
        block.writeToParcel(this, flags)
        // Each optional list is preceded by a presence flag.
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // For three profiles the stream holds 1, 3, then three class-tagged entries. A null
            // list writes only 0, while an empty list writes 1 then 0, so the reader keeps null
            // and empty apart.
            writeInt(profiles.size)
            profiles.forEach { writeParcelable(it, flags) }
        }

        if (groups == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach { writeParcelable(it, flags) }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's parcel code looks
         * it up.
         */
        @JvmField

        val CREATOR: Parcelable.Creator<VideoGetCatalogBlockResponseDto> =
            object : Parcelable.Creator<VideoGetCatalogBlockResponseDto> {
                override fun createFromParcel(parcel: Parcel): VideoGetCatalogBlockResponseDto {
                    return with(parcel) {
                        val block = VideoCatalogBlockDto.CREATOR.createFromParcel(this)
                        // Any nonzero flag counts as present. After a 0 flag no size is read, so
                        // the groups flag comes next.
                        val profiles = if (readInt() != 0) {
                            val profilesSize = readInt()
                            val profilesList = ArrayList<UsersUserFullDto?>(profilesSize)
                            repeat(profilesSize) { profilesList.add(readParcelable(VideoGetCatalogBlockResponseDto::class.java.classLoader)) }
                            profilesList
                        } else null
                        val groups = if (readInt() != 0) {
                            val groupsSize = readInt()
                            val groupsList = ArrayList<GroupsGroupDto?>(groupsSize)
                            repeat(groupsSize) { groupsList.add(readParcelable(VideoGetCatalogBlockResponseDto::class.java.classLoader)) }
                            groupsList
                        } else null
                        VideoGetCatalogBlockResponseDto(
                            block,
                            profiles as List<UsersUserFullDto>?,
                            groups as List<GroupsGroupDto>?,
                        )
                    }
                }

                // Android uses this to build typed arrays of this DTO; every entry starts as null.
                override fun newArray(size: Int): Array<VideoGetCatalogBlockResponseDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
