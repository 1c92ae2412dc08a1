package com.vk.dto.music

import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.user.UserProfile

/**
 * The owner of a playlist, a user or a community: its id, name and photo.
 */
class PlaylistOwner(
    val id: UserId,
    val name: String?,
    val photo: String?,
) {
    constructor(profile: UserProfile) : this(profile.uid, profile.fullName, profile.photo)

    constructor(group: Group) : this(group.id, group.name, group.photo)
}
