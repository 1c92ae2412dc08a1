/*
 * Builds a `UserProfile` from a friend-preview DTO, taking the id from the caller and passing the
 * same four URL values to both `pickUrlForDensity` and `buildImage`.
 */
package app.group.mapper

import com.vk.api.generated.groups.dto.GroupsGroupFriendPreviewProfileDto
import com.vk.dto.common.id.UserId
import com.vk.dto.user.UserProfile

class FriendPreviewMapper {
    fun toUserProfile(userId: UserId, dto: GroupsGroupFriendPreviewProfileDto): UserProfile {
        val profile = UserProfile()
        profile.a = userId
        profile.b = dto.a()

        profile.f = pickUrlForDensity(
            dto.e(),
            dto.d(),
            dto.b(),
            dto.c()
        )
        profile.N = buildImage(dto.e(), dto.d(), dto.b(), dto.c())

        profile.e = dto.e()
        return profile
    }
}
