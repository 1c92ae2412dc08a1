/*
 * Builds a feed Owner from either a user profile or a group, passing some fields through the
 * constructor and setting the rest afterwards.
 */
package data.model

import com.vk.core.apps.BuildInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserProfile

object OwnerConverter {
    @JvmStatic
    fun profileToOwner(userProfile: UserProfile): Owner {
        var userId: UserId = userProfile.uid
        // When BuildInfo prefers nicknames, a null or empty nickname still falls back to
        // firstName.
        var name: String? = if (BuildInfo.prefersNickname()) {
            if (userProfile.nickname.isNullOrEmpty()) userProfile.firstName else userProfile.nickname
        } else {
            userProfile.firstName
        }
        val owner = Owner(userId, name, userProfile.lastName, userProfile.verifyInfo, userProfile.image, null, userProfile.imageStatus, userProfile.sex, null, null, userProfile.isOnline)
        owner.setClosed(userProfile.isClosed)
        owner.setDescription(userProfile.description)
        owner.setStatus(userProfile.status)
        owner.setMember(userProfile.isMember)
        return owner
    }

    @JvmStatic
    fun groupToOwner(group: Group): Owner {
        // Group ids are negated, so group 42 becomes owner -42; screenName fills the slot where
        // profileToOwner puts lastName.
        val owner = Owner(UserId(-group.id.value), group.firstName, group.screenName, group.verifyInfo, null, null, null, null, null, null, group.isOnline)
        owner.setClosed(group.isClosed)
        owner.setPhoto(group.photo)
        owner.setDescription(group.description)
        owner.setStatus(group.status)
        // For groups isMember is numeric, and any positive value counts as member.
        owner.setMember(group.isMember > 0)
        owner.setBanned(group.isBanned)
        return owner
    }
}
