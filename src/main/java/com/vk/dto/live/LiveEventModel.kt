package com.vk.dto.live

import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.user.UserProfile

/**
 * An event of a live stream's chat: a comment's text and type, its author (a user or a community),
 * the video, the time, and the comment's id once the server gave it one (0 before).
 */
class LiveEventModel(
    @JvmField val text: String?,
    @JvmField val type: Int,
    @JvmField val user: UserProfile?,
    @JvmField val group: Group?,
    @JvmField val videoId: Int,
    @JvmField val ownerId: UserId,
    @JvmField val time: Long,
) {
    @JvmField
    var commentId: Int = 0
}
