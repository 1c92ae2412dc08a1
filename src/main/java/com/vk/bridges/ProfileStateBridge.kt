package com.vk.bridges

import com.vk.dto.common.id.UserId

/**
 * Answers whether a profile is the signed-in user's own.
 */
fun interface ProfileStateBridge {
    fun isCurrentUser(id: UserId): Boolean
}
