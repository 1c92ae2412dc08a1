package com.vk.repository.internal.repos.stickers

/**
 * Posted to CastSession.relay when the sticker pack [packId] changes; the id may be null.
 */
data class StickerPackEvent(val packId: String?) : SessionBinderCallback()
