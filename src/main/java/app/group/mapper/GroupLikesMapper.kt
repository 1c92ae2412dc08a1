/*
 * Fills `GroupLikes` from a full group DTO, either from its friends block or from its like info.
 * Both routes end in `fillLikes`, which appends ids and any matching profiles in list order.
 * Callers may pass a ready profile map; otherwise one is built from preview DTOs by position.
 */
package app.group.mapper

import com.vk.api.generated.groups.dto.GroupsGroupFriendPreviewProfileDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.dto.common.id.UserId
import com.vk.dto.group.GroupLikes
import com.vk.dto.user.UserProfile

class GroupLikesMapper {
    fun fillLikes(
        likes: GroupLikes,
        likeCount: Int,
        itemIds: List<UserId>,
        itemProfiles: List<GroupsGroupFriendPreviewProfileDto>? = null,
        profileMap: Map<UserId, UserProfile>? = null
    ) {
        likes.f1(likeCount)
        // A caller-supplied map wins. If both the map and `itemProfiles` are null, only ids are
        // added.
        val profiles = profileMap ?: buildProfileMap(itemIds, itemProfiles)
        // Appends without clearing, and adds an id even when it has no profile, so `c1()` can end
        // up longer than `a1()`.
        for (id in itemIds) {
            likes.c1().add(id)
            profiles?.get(id)?.let { likes.a1().add(it) }
        }
    }

    fun fillFriends(
        likes: GroupLikes,
        dto: GroupsGroupFullDto,
        profileMap: Map<UserId, UserProfile>? = null
    ) {
        val friends = dto.p() ?: return
        fillLikes(
            likes,
            friends.a(),
            friends.b(),
            friends.c(),
            profileMap
        )
    }

    fun toGroupLikes(dto: GroupsGroupFullDto): GroupLikes? {
        val likeInfo = dto.y()
        val groupFriends = dto.p()
        val likes = when {
            // Friends are checked first, so like info is ignored when both are present; if neither
            // is present the result is null.
            groupFriends != null -> GroupLikes().also { fillFriends(it, dto) }
            likeInfo != null -> GroupLikes().also {
                it.g1(dto.u())
                it.h1(likeInfo.b())
                // `f1` gets the same value again inside `fillLikes`.
                it.f1(likeInfo.a().a())
                fillLikes(
                    it,
                    likeInfo.a().a(),
                    likeInfo.a().b()
                )
            }
            else -> null
        }
        return likes
    }

    private fun buildProfileMap(
        likeIds: List<UserId>,
        likeProfiles: List<GroupsGroupFriendPreviewProfileDto>?
    ): Map<UserId, UserProfile>? {
        val profiles = likeProfiles ?: return null
        val mapper = FriendPreviewMapper()

        // `zip` pairs by position and stops at the shorter list. For example, ids [1, 2, 3] with
        // two profiles give a two-entry map, and id 3 gets no profile. A repeated id keeps its
        // last profile.
        return likeIds
            .zip(profiles)
            .associate { (userId, profile) ->
                userId to mapper.toUserProfile(userId, profile)
            }
    }
}
