/*
 * Builds an OwnerSimpleModel from whichever API lists a caller has, and picks a video preview
 * image URL from a list of sizes. For a negative owner id it tries, in order, a matching group, a
 * full user matching videoOwnerId and the first artist. For a non-negative id it uses the plain
 * user list, then the full one. When no branch returns, a model with an empty name and avatar is
 * built.
 */
package com.vk.tv.utils

import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoVideoImageDto
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.utils.VideoHelpers.toImage
import app.dto.userid.abs
import app.dto.userid.isNegative

/**
 * Преобразует данные для отображения
 */
object OwnerModelMapper {

    /**
     * Passed to getSizeAtLeast when choosing an artist avatar from the artist's image list.
     */
    private val imageSize = Screen.dp(42)

    fun createModel(
        id: UserId?,
        videoOwnerId: UserId? = null,
        users: List<UsersUserDto>? = null,
        usersFull: List<UsersUserFullDto>? = null,
        groups: List<GroupsGroupFullDto>? = null,
        artists: List<AudioArtistDto>? = null
    ): OwnerSimpleModel {
        // A null id falls back to UserId.DEFAULT, whose sign then picks the group or user branch.
        val ownerId: UserId = id ?: UserId.DEFAULT
        if (ownerId.isNegative) {
            // Groups are matched by absolute id, e.g. owner -42 matches group 42; photo50 is used
            // only when photo100 is an empty string, and a null photo100 gives an empty avatar.
            groups?.find { g -> g.id == ownerId.abs }?.let { group ->
                return OwnerSimpleModel(
                    oid = ownerId,
                    name = group.name.orEmpty(),
                    avatar = group.photo100?.ifEmpty { group.photo50 }.orEmpty(),
                    isSubscribed = group.isMember == BaseBoolIntDto.YES,
                    membersCount = group.membersCount ?: 0,
                    canAuthor = true
                )
            }
            // Full users here are matched against videoOwnerId, not against the owner id, and
            // always get an empty avatar.
            usersFull?.find { user -> user.id == videoOwnerId }?.let { user ->
                return OwnerSimpleModel(
                    oid = ownerId,
                    name = "${user.firstName.orEmpty()} ${user.lastName.orEmpty()}",
                    avatar = "",
                    isSubscribed = false,
                    membersCount = 0,
                    canAuthor = true
                )
            }
            // Takes the first artist without matching any id; this is the only branch that sets
            // canAuthor to false.
            artists?.firstOrNull()?.let { artist ->
                return OwnerSimpleModel(
                    oid = ownerId,
                    name = artist.name,
                    avatar = artist.images?.let { images ->
                        images.toImage()
                            .getSizeAtLeast(imageSize)?.url
                    }.orEmpty(),
                    isSubscribed = false,
                    membersCount = 0,
                    canAuthor = false
                )
            }
        }
        else {
            // A non-null users list wins even when it holds no match, so the full list is
            // consulted only when users is null.
            users?.let { return ofUser(ownerId, it) }
            usersFull?.let { return ofUserFull(ownerId, it) }
        }
        return OwnerSimpleModel(
            oid = ownerId,
            name = "",
            avatar = "",
            isSubscribed = false,
            membersCount = 0,
            canAuthor = true
        )
    }

    private fun ofUser(id: UserId, users: List<UsersUserDto>): OwnerSimpleModel {
        // Lookup by absolute id; with no match the name is a single space and the avatar is empty.
        val user = users.find { it.id == id.abs }
        val name = "${user?.firstName ?: ""} ${user?.lastName.orEmpty()}"
        val avatarUrl = user?.photo100
            ?.ifEmpty { user?.photo50 }
            .orEmpty()
        return OwnerSimpleModel(
            oid = id,
            name = name,
            avatar = avatarUrl,
            isSubscribed = false,
            membersCount = 0,
            canAuthor = true
        )
    }

    private fun ofUserFull(id: UserId, users: List<UsersUserFullDto>): OwnerSimpleModel {
        // Same lookup as ofUser, but it also reads the subscription flag and follower count, which
        // are false and 0 when no user matches.
        val user = users.find { it.id == id.abs }
        val name = "${user?.firstName.orEmpty()} ${user?.lastName.orEmpty()}"
        val avatarUrl = user?.photo100
            ?.ifEmpty { user?.photo50 }
            .orEmpty()
        return OwnerSimpleModel(
            oid = id,
            name = name,
            avatar = avatarUrl,
            isSubscribed = user?.isSubscribed == BaseBoolIntDto.YES,
            membersCount = user?.followersCount ?: 0,
            canAuthor = true
        )
    }

    /**
     * Подбирает картинку: первую по возрастанию ширины, которая шире [width]
     */
    fun selectImageUrl(
        list: List<VideoVideoImageDto>?,
        width: Int,
        isAspectRatioValid: Boolean
    ): String {
        // A null or empty list gives "". Otherwise the chosen group is sorted by ascending width
        // and the first image strictly wider than width wins, e.g. widths 320, 640, 1280 with
        // width 640 give the 1280 URL; if none is wider, the result is "".
        return if (list.isNullOrEmpty()) {
            ""
        }
        else with(list.partition { it.withPadding == null || it.withPadding?.value == 0 }) {
            // A valid aspect ratio prefers padded images, otherwise unpadded ones; each choice
            // falls back to the other group when it is empty.
            if (isAspectRatioValid) {
                second.ifEmpty { first }
            }
            else {
                first.ifEmpty { second }
            }
        }.sortedWith(WidthComparator())
            .firstOrNull { width < it.width }
            ?.url.orEmpty()
    }

    /**
     * Comparator для картинок по ширине
     */
    private class WidthComparator: Comparator<VideoVideoImageDto> {

        /**
         * Ascending width order lets selectImageUrl take the smallest image wider than the
         * requested width.
         */
        override fun compare(o1: VideoVideoImageDto, o2: VideoVideoImageDto): Int {
            return compareValues(o1.width, o2.width)
        }

    }

}
