/*
 * Holds one wall comment decoded from JSON by Gson, using the SerializedName keys, and lets it
 * travel through an Android Parcel. writeToParcel writes the fields in one fixed order. The
 * private Parcel constructor, reached through CREATOR and Creator, reads them back in that same
 * order, so the two lists must always change together. Nullable ints, booleans, lists and nested
 * DTOs are each preceded by a 1/0 presence int. The UserId and BaseBoolIntDto fields are handled
 * by writeParcelable and readParcelable instead.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.badges.dto.BadgesDonutInfoDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLikesInfoDto
import com.vk.api.generated.comment.dto.CommentThreadDto
import com.vk.api.generated.likes.dto.LikesItemReactionsDto
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * All properties are private vals, so code outside can only use the data-class members (equals,
 * hashCode, toString, copy, componentN) and Parcel round-trips. Only id, fromId, date and text are
 * non-null.
 */
data class WallWallCommentDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("from_id")
    private val fromId: UserId,
    @SerializedName("date")
    private val date: Int,
    @SerializedName("text")
    private val text: String,
    @SerializedName("can_edit")
    private val canEdit: BaseBoolIntDto?,
    @SerializedName("can_delete")
    private val canDelete: BaseBoolIntDto?,
    @SerializedName("post_id")
    private val postId: Int?,
    @SerializedName("owner_id")
    private val ownerId: UserId?,
    @SerializedName("parents_stack")
    private val parentsStack: List<Int>?,
    @SerializedName("photo_id")
    private val photoId: Int?,
    @SerializedName("video_id")
    private val videoId: Int?,
    @SerializedName("reactions")
    private val reactions: LikesItemReactionsDto?,
    @SerializedName("attachments")
    private val attachments: List<WallWallpostAttachmentDto>?,
    @SerializedName("attachments_meta")
    private val attachmentsMeta: WallWallpostAttachmentsMetaDto?,
    @SerializedName("content_layout")
    private val contentLayout: List<WallWallpostContentLayoutItemDto>?,
    @SerializedName("donut")
    private val donut: WallWallCommentDonutDto?,
    @SerializedName("likes")
    private val likes: BaseLikesInfoDto?,
    @SerializedName("real_offset")
    private val realOffset: Int?,
    @SerializedName("reply_to_user")
    private val replyToUser: UserId?,
    @SerializedName("reply_to_comment")
    private val replyToComment: Int?,
    @SerializedName("thread")
    private val thread: CommentThreadDto?,
    @SerializedName("deleted")
    private val deleted: Boolean?,
    @SerializedName("pid")
    private val pid: Int?,
    @SerializedName("badge_id")
    private val badgeId: Int?,
    @SerializedName("donut_badge_info")
    private val donutBadgeInfo: BadgesDonutInfoDto?,
    @SerializedName("is_negative")
    private val isNegative: Boolean?
) : Parcelable {
    // The write order here is the parcel layout. Inserting, removing or reordering a step without
    // the same change in the private constructor shifts every later read onto the wrong bytes.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // writeParcelable records the object's class so readParcelable can rebuild it. The
        // nullable Parcelable fields below also rely on it to encode null.
        dest.writeParcelable(fromId, flags)
        dest.writeInt(date)
        dest.writeString(text)
        dest.writeParcelable(canEdit, flags)
        dest.writeParcelable(canDelete, flags)
        // Presence-flag pattern: postId = 42 is written as the ints 1, 42, and null is written as
        // the single int 0. The reader checks the first int to decide whether to read a second
        // one.
        if (postId != null) {
            dest.writeInt(1)
            dest.writeInt(postId)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(ownerId, flags)
        // A list is written as a flag, its size, then each element. For example, [3, 7] gives 1,
        // 2, 3, 7. An empty list gives 1, 0 and reads back as an empty list, not null.
        if (parentsStack != null) {
            dest.writeInt(1)
            dest.writeInt(parentsStack.size)
            for (i in parentsStack) {
                dest.writeInt(i)
            }
        } else {
            dest.writeInt(0)
        }
        if (photoId != null) {
            dest.writeInt(1)
            dest.writeInt(photoId)
        } else {
            dest.writeInt(0)
        }
        if (videoId != null) {
            dest.writeInt(1)
            dest.writeInt(videoId)
        } else {
            dest.writeInt(0)
        }
        // Nested DTOs are written inline by their own writeToParcel, with no class name. The
        // reader must therefore call the matching CREATOR directly.
        if (reactions != null) {
            dest.writeInt(1)
            reactions.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Each attachment is flattened inline after the size. The reader loops the same number of
        // times, calling WallWallpostAttachmentDto.CREATOR for each one.
        if (attachments != null) {
            dest.writeInt(1)
            dest.writeInt(attachments.size)
            for (i in attachments) {
                i.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (attachmentsMeta != null) {
            dest.writeInt(1)
            attachmentsMeta.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (contentLayout != null) {
            dest.writeInt(1)
            dest.writeInt(contentLayout.size)
            for (i in contentLayout) {
                i.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (donut != null) {
            dest.writeInt(1)
            donut.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (likes != null) {
            dest.writeInt(1)
            likes.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (realOffset != null) {
            dest.writeInt(1)
            dest.writeInt(realOffset)
        } else {
            dest.writeInt(0)
        }
        // replyToUser uses writeParcelable like fromId and ownerId, so it carries no separate
        // presence int.
        dest.writeParcelable(replyToUser, flags)
        if (replyToComment != null) {
            dest.writeInt(1)
            dest.writeInt(replyToComment)
        } else {
            dest.writeInt(0)
        }
        if (thread != null) {
            dest.writeInt(1)
            thread.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // Booleans have three states. null is written as 0, false as 1, 0, and true as 1, 1. The
        // reader maps any non-zero second int back to true.
        if (deleted != null) {
            dest.writeInt(1)
            dest.writeInt(if (deleted == true) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (pid != null) {
            dest.writeInt(1)
            dest.writeInt(pid)
        } else {
            dest.writeInt(0)
        }
        if (badgeId != null) {
            dest.writeInt(1)
            dest.writeInt(badgeId)
        } else {
            dest.writeInt(0)
        }
        if (donutBadgeInfo != null) {
            dest.writeInt(1)
            donutBadgeInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (isNegative != null) {
            dest.writeInt(1)
            dest.writeInt(if (isNegative == true) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    // Returns 0, meaning the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds this factory through the static CREATOR field below and uses it whenever a
    // WallWallCommentDto is read from a Parcel.
    class Creator : Parcelable.Creator<WallWallCommentDto> {
        override fun createFromParcel(parcel: Parcel): WallWallCommentDto = WallWallCommentDto(parcel)

        /**
         * Array slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<WallWallCommentDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallWallCommentDto> = Creator()
    }

    // Reads the fields in exactly the order writeToParcel wrote them. Each `if (parcel.readInt()
    // == 0) null else ...` consumes the presence flag before the value. The `!!` on fromId and
    // text throws NullPointerException if the parcel holds null there.
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        fromId = parcel.readParcelable<UserId>(WallWallCommentDto::class.java.classLoader)!!,
        date = parcel.readInt(),
        text = parcel.readString()!!,
        canEdit = parcel.readParcelable<BaseBoolIntDto>(WallWallCommentDto::class.java.classLoader),
        canDelete = parcel.readParcelable<BaseBoolIntDto>(WallWallCommentDto::class.java.classLoader),
        postId = if (parcel.readInt() == 0) null else parcel.readInt(),
        ownerId = parcel.readParcelable<UserId>(WallWallCommentDto::class.java.classLoader),
        parentsStack = if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
            // The element count written after the presence flag decides how many ints follow.
            // Given 1, 2, 3, 7, this reads 2 and then adds 3 and 7.
            var sz1 = parcel.readInt();
            repeat(sz1) {
                this.add(parcel.readInt())
            }
        },
        photoId = if (parcel.readInt() == 0) null else parcel.readInt(),
        videoId = if (parcel.readInt() == 0) null else parcel.readInt(),
        reactions = if (parcel.readInt() == 0) null else LikesItemReactionsDto.CREATOR.createFromParcel(parcel),
        attachments = if (parcel.readInt() == 0) null else mutableListOf<WallWallpostAttachmentDto>().apply {
            // Each attachment is rebuilt through WallWallpostAttachmentDto.CREATOR, matching the
            // element-by-element writeToParcel calls.
            var sz1 = parcel.readInt();
            repeat(sz1) {
                this.add(WallWallpostAttachmentDto.CREATOR.createFromParcel(parcel))
            }
        },
        attachmentsMeta = if (parcel.readInt() == 0) null else WallWallpostAttachmentsMetaDto.CREATOR.createFromParcel(parcel),
        contentLayout = if (parcel.readInt() == 0) null else mutableListOf<WallWallpostContentLayoutItemDto>().apply {
            // Content layout items are read the same way as attachments, one CREATOR call per
            // counted element.
            var sz1 = parcel.readInt();
            repeat(sz1) {
                this.add(WallWallpostContentLayoutItemDto.CREATOR.createFromParcel(parcel))
            }
        },
        donut = if (parcel.readInt() == 0) null else WallWallCommentDonutDto.CREATOR.createFromParcel(parcel),
        likes = if (parcel.readInt() == 0) null else BaseLikesInfoDto.CREATOR.createFromParcel(parcel),
        realOffset = if (parcel.readInt() == 0) null else parcel.readInt(),
        replyToUser = parcel.readParcelable<UserId>(WallWallCommentDto::class.java.classLoader),
        replyToComment = if (parcel.readInt() == 0) null else parcel.readInt(),
        thread = if (parcel.readInt() == 0) null else CommentThreadDto.CREATOR.createFromParcel(parcel),
        deleted = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        pid = if (parcel.readInt() == 0) null else parcel.readInt(),
        badgeId = if (parcel.readInt() == 0) null else parcel.readInt(),
        donutBadgeInfo = if (parcel.readInt() == 0) null else BadgesDonutInfoDto.CREATOR.createFromParcel(parcel),
        isNegative = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )
}
