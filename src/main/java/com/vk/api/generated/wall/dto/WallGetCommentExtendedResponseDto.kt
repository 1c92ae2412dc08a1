/*
 * Holds the extended result of fetching wall comments, with the comments, the profiles and groups
 * they refer to, posting flags, reaction sets, badges and the post author, and moves it across
 * Android parcels. writeToParcel writes every field in one fixed order, and
 * ParcelCreator.createFromParcel must read them back in exactly that order. A nullable Boolean or
 * list is preceded by a presence int (0 for null, 1 for present). Lists are written as a count
 * followed by their elements. CREATOR exposes the creator to the platform.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.badges.dto.BadgesBadgeDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.likes.dto.LikesReactionSetDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId

/**
 * items, profiles and groups are required, while every other field defaults to null when the JSON
 * omits it.
 */
data class WallGetCommentExtendedResponseDto(
    @SerializedName("items")
    val items: List<WallWallCommentDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>,
    @SerializedName("can_post")
    val canPost: Boolean? = null,
    @SerializedName("show_reply_button")
    val showReplyButton: Boolean? = null,
    @SerializedName("groups_can_post")
    val groupsCanPost: Boolean? = null,
    @SerializedName("reaction_set_id")
    val reactionSetId: String? = null,
    @SerializedName("reaction_sets")
    val reactionSets: List<LikesReactionSetDto>? = null,
    @SerializedName("badges")
    val badges: List<BadgesBadgeDto>? = null,
    @SerializedName("post_author_id")
    val postAuthorId: UserId? = null
) : Parcelable {
    /**
     * Returns 0, so no special contents are flagged for this parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The element count is written first so the reader knows how many readParcelable calls to
        // make.
        dest.writeInt(items.size)
        items.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(profiles.size)
        profiles.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(groups.size)
        groups.forEach {
            dest.writeParcelable(it, flags)
        }
        // The local copy lets the compiler treat the value as non-null in the else branch. For
        // example, false writes 1 then 0, and null writes only 0.
        val canPost = canPost
        if (canPost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canPost) 1 else 0)
        }
        val showReplyButton = showReplyButton
        if (showReplyButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showReplyButton) 1 else 0)
        }
        val groupsCanPost = groupsCanPost
        if (groupsCanPost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (groupsCanPost) 1 else 0)
        }
        // writeString accepts null directly, so no presence flag is needed here.
        dest.writeString(reactionSetId)
        val reactionSets = reactionSets
        if (reactionSets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reactionSets.size)
            reactionSets.forEach {
                // The element's own writeToParcel is called instead of writeParcelable, so no
                // class name is written and the reader must use LikesReactionSetDto.CREATOR
                // directly.
                it.writeToParcel(dest, flags)
            }
        }
        val badges = badges
        if (badges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(badges.size)
            badges.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // writeParcelable handles a null postAuthorId itself, which pairs with readParcelable.
        dest.writeParcelable(postAuthorId, flags)
    }

    class ParcelCreator : Parcelable.Creator<WallGetCommentExtendedResponseDto> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): WallGetCommentExtendedResponseDto {
            // Each element is read with this class's class loader, which lets readParcelable
            // resolve the element class name written by writeParcelable.
            val items = parcel.readInt().let { size -> buildList<WallWallCommentDto?>(size) { repeat(size) { add(parcel.readParcelable(WallGetCommentExtendedResponseDto::class.java.classLoader)) } } }
            val profiles = parcel.readInt().let { size -> buildList<UsersUserFullDto?>(size) { repeat(size) { add(parcel.readParcelable(WallGetCommentExtendedResponseDto::class.java.classLoader)) } } }
            val groups = parcel.readInt().let { size -> buildList<GroupsGroupFullDto?>(size) { repeat(size) { add(parcel.readParcelable(WallGetCommentExtendedResponseDto::class.java.classLoader)) } } }
            // A leading 0 yields null without consuming a second int, and otherwise the next int
            // is true when nonzero, mirroring the writer's two-int form.
            val canPost = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val showReplyButton = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val groupsCanPost = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val reactionSetId = parcel.readString()
            // The presence int is read before the count, in the same order the writer uses.
            val reactionSets = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> buildList<LikesReactionSetDto>(size) { repeat(size) { add(LikesReactionSetDto.CREATOR.createFromParcel(parcel)) } } }
            val badges = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> buildList<BadgesBadgeDto>(size) { repeat(size) { add(BadgesBadgeDto.CREATOR.createFromParcel(parcel)) } } }
            val postAuthorId = parcel.readParcelable<UserId>(WallGetCommentExtendedResponseDto::class.java.classLoader)
            // Elements are read without null checks; the lists are handed over as they come from the parcel
            return WallGetCommentExtendedResponseDto(items as List<WallWallCommentDto>, profiles as List<UsersUserFullDto>, groups as List<GroupsGroupFullDto>, canPost, showReplyButton, groupsCanPost, reactionSetId, reactionSets, badges, postAuthorId)
        }

        /**
         * Produces an empty array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<WallGetCommentExtendedResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallGetCommentExtendedResponseDto> = ParcelCreator()
    }
}
