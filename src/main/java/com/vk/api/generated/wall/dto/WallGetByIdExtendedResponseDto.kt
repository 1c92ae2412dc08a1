/*
 * Wraps an extended wall post lookup result: the posts, the user profiles and communities, and
 * optional reaction sets and badges, mapped from JSON by Gson and passable through a Parcel.
 * writeToParcel and the nested creator share one fixed field order. The three required lists go
 * out as a count plus writeParcelable entries. The two optional lists carry a 0/1 presence flag
 * before their count and use the element types' own writeToParcel and CREATOR.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.badges.dto.BadgesBadgeDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.likes.dto.LikesReactionSetDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class WallGetByIdExtendedResponseDto(
    @SerializedName("items")
    val items: List<WallWallItemDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>,
    @SerializedName("reaction_sets")
    val reactionSets: List<LikesReactionSetDto>? = null,
    @SerializedName("badges")
    val badges: List<BadgesBadgeDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Required lists have no presence flag, so an empty list writes just 0. writeParcelable
        // stores each element's class name before its data, so the reader can rebuild the concrete
        // type.
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(profiles.size)
        profiles.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(groups.size)
        groups.forEach { dest.writeParcelable(it, flags) }
        // Optional lists write flag 0 for null, or else 1, the size and the raw element fields;
        // for example, three reaction sets write 1, 3 and three bodies, with no class names
        // because the reader already knows the type.
        if (reactionSets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reactionSets.size)
            reactionSets.forEach { it.writeToParcel(dest, flags) }
        }
        if (badges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(badges.size)
            badges.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class ByIdExtendedResponseDtoCreator : Parcelable.Creator<WallGetByIdExtendedResponseDto> {
        override fun createFromParcel(parcel: Parcel): WallGetByIdExtendedResponseDto {
            // The count read here sets both the ArrayList capacity and the number of
            // readParcelable calls.
            val itemsCount = parcel.readInt()
            val items = ArrayList<WallWallItemDto>(itemsCount).apply {
                repeat(itemsCount) {
                    // readParcelable resolves the stored class name with this class's loader, and
                    // the !! throws if an entry comes back null, which the non-null list type does
                    // not allow.
                    add(parcel.readParcelable(WallGetByIdExtendedResponseDto::class.java.classLoader)!!)
                }
            }
            val profilesCount = parcel.readInt()
            val profiles = ArrayList<UsersUserFullDto>(profilesCount).apply {
                repeat(profilesCount) {
                    add(parcel.readParcelable(WallGetByIdExtendedResponseDto::class.java.classLoader)!!)
                }
            }
            val groupsCount = parcel.readInt()
            val groups = ArrayList<GroupsGroupFullDto>(groupsCount).apply {
                repeat(groupsCount) {
                    add(parcel.readParcelable(WallGetByIdExtendedResponseDto::class.java.classLoader)!!)
                }
            }
            // A nonzero flag means present, and the element type's CREATOR reads the fields
            // directly because no class name was written.
            val reactionSets = if (parcel.readInt() == 0) null else {
                val reactionSetsCount = parcel.readInt()
                ArrayList<LikesReactionSetDto>(reactionSetsCount).apply {
                    repeat(reactionSetsCount) {
                        add(LikesReactionSetDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val badges = if (parcel.readInt() == 0) null else {
                val badgesCount = parcel.readInt()
                ArrayList<BadgesBadgeDto>(badgesCount).apply {
                    repeat(badgesCount) {
                        add(BadgesBadgeDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return WallGetByIdExtendedResponseDto(
                items = items,
                profiles = profiles,
                groups = groups,
                reactionSets = reactionSets,
                badges = badges,
            )
        }

        override fun newArray(size: Int): Array<WallGetByIdExtendedResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallGetByIdExtendedResponseDto> = ByIdExtendedResponseDtoCreator()
    }
}
