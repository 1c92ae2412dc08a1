package com.vk.dto.stickers

/**
 * The user's sticker avatar: its id, the character it is made of, its title and whether it is the default one.
 */
data class PrirozoAvatar(
    val avatarId: Int,
    val characterId: Int,
    val title: String?,
    val isDefault: Boolean,
)
