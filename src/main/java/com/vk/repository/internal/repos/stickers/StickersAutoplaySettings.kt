/*
 * Contract for reading and changing sticker autoplay, with the outcome passed to a callback, and
 * resetting it per user.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.dto.common.id.UserId

interface StickersAutoplaySettings {
    val isAutoplayEnabled: Boolean
    fun updateAutoplay(value: Boolean, onSuccess: (Boolean) -> Unit)
    fun resetForUser(userId: UserId)
}
