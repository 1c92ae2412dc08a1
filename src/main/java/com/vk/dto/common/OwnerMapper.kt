/*
 * Builds an Owner from either a group or a user profile. A group gets a negated id, and its other
 * state is set inside an apply block. A profile keeps its id, chooses its name through a BuildInfo
 * flag, and gets its other state through setters after construction.
 */
package com.vk.dto.common

import com.vk.core.apps.BuildInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserProfile

object OwnerMapper {

    fun fromGroup(group: Group): Owner {
        // The group id is negated; for example, group id 42 gives owner id -42.
        val owner = Owner(
            UserId(-group.id.value),
            group.name,
            group.photo,
            group.verifyInfo,
            isFavorite = group.isFavorite,
        ).apply {
            setTrackCode(group.trackCode)
            setAdminLevel(group.adminLevel)
            setScreenName(group.screenName)
            setDeactivated(group.isDeactivated())
            // closed is an integer; only values above 0 count as closed.
            setClosed(group.closed > 0)
            setMemberStatus(group.memberStatus)
            setBlacklisted(group.blacklisted)
        }

        return owner
    }

    fun fromProfile(profile: UserProfile): Owner {
        // The name is displayName only when BuildInfo allows it and the value is non-empty; a null
        // or empty displayName falls back to fullName.
        val owner = Owner(
                profile.userId,
                if (BuildInfo.useDisplayName() && !profile.displayName.isNullOrEmpty()) profile.displayName else profile.fullName,
                profile.photo,
                profile.verifyInfo,
                image = profile.image,
                imageStatus = profile.imageStatus,
                sex = profile.sex,
                isFavorite = profile.isFavorite()
        )
        owner.setTrackCode(profile.trackCode)
        owner.setScreenName(profile.getScreenName())
        // A deactivation reason always marks the owner as deactivated; otherwise the ban flag decides
        owner.setDeactivated(if (profile.deactivation?.reason == null) profile.isBanned() else true)
        owner.setClosed(profile.isClosed)
        owner.setBlacklisted(profile.blacklisted)
        return owner
    }
}
