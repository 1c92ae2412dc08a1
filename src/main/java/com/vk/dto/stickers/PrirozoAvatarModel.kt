package com.vk.dto.stickers

import com.vk.dto.common.Image

/**
 * A sticker avatar with its light and dark images and the two colours of its background gradient.
 */
data class PrirozoAvatarModel(
    val avatar: PrirozoAvatar?,
    val lightAvatar: Image?,
    val darkAvatar: Image?,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
)
